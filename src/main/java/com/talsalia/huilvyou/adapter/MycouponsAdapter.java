/*
 * Lists the user's coupons in a RecyclerView, each row showing a circular store avatar, the store
 * name, the coupon text and the expiry. Tapping the row opens ShopDetailActivity with the store id
 * under "shopinfo". Tapping the use button opens a DialogQrCode built from the coupon content and
 * a page address made from the coupon's id and random value. Every bind restarts the row's
 * entrance animation before any data is set.
 */
package com.talsalia.huilvyou.adapter;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.ShopDetailActivity;
import com.talsalia.huilvyou.animation.BaseAnimation;
import com.talsalia.huilvyou.animation.CustomAnimation;
import com.talsalia.huilvyou.bean.Coupons;
import com.talsalia.huilvyou.tools.BUtil;
import com.talsalia.huilvyou.ui.dialog.DialogQrCode;

import java.util.List;

public class MycouponsAdapter extends RecyclerView.Adapter<MycouponsAdapter.ViewHolder> {


    private Context context;
    private List<Coupons> list;
    private int mDuration = 400;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Shared Glide options: crop to a circle, bypass both the disk and memory caches so each bind
     * fetches the image again, and show the default avatar if loading fails.
     */
    RequestOptions requestOptions = RequestOptions
            .circleCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .error(R.mipmap.avatar_default);

    public MycouponsAdapter(Context context, List<Coupons> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        // When BUtil.isNull reports the head image as empty, the default avatar replaces whatever a
        // recycled row was showing.
        if (!BUtil.isNull(list.get(position).head_img)) {
            // thumbnail(0.3f) first displays a 30%-scale version of the same image.
            Glide.with(context).load(list.get(position).head_img).apply(requestOptions).thumbnail(0.3f).into(holder.coupon_logo);
        } else {
            Glide.with(context).load(R.mipmap.avatar_default).apply(requestOptions).into(holder.coupon_logo);
        }
        holder.coupon_name.setText(list.get(position).store_name);
        holder.coupon_content.setText("优惠券：" + list.get(position).content);
        holder.coupon_time.setText("有效期至：" + list.get(position).end_time);
        // Listeners are replaced on every bind and capture position as final, so they read
        // whichever list element is at that index when clicked.
        holder.mycoupons_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                // The store id travels as an int extra named "shopinfo", so the receiving activity
                // must read it with that key and type.
                bundle.putInt("shopinfo", list.get(position).store_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.coupon_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address carries the coupon id and its random value as query parameters
                // and is handed to DialogQrCode together with the coupon content.
                String url = "https://shop.example/business/coupon/ui?id=" + list.get(position).id + "&random=" + list.get(position).random;
                Dialog dialog = new DialogQrCode(context, list.get(position).content, "",url);
                dialog.show();//显示对话框
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mycoupon, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coupon_logo;
        TextView coupon_name;
        TextView coupon_content;
        TextView coupon_time;
        TextView coupon_use;
        LinearLayout mycoupons_item;

        public ViewHolder(View itemView) {
            super(itemView);
            coupon_logo = itemView.findViewById(R.id.coupon_logo);
            coupon_name = itemView.findViewById(R.id.coupon_name);
            coupon_content = itemView.findViewById(R.id.coupon_content);
            coupon_time = itemView.findViewById(R.id.coupon_time);
            coupon_use = itemView.findViewById(R.id.coupon_use);
            mycoupons_item = itemView.findViewById(R.id.mycoupons_item);
        }
    }

    /**
     * Runs each animator from a new CustomAnimation on the row view with mDuration and
     * mInterpolator.
     */
    private void runEnterAnimation(View view, int position) {
        BaseAnimation animation = new CustomAnimation();
        for (Animator anim : animation.getAnimators(view)) {
            anim.setDuration(mDuration).start();
            anim.setInterpolator(mInterpolator);
        }
    }
}
