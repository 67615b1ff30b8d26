/*
 * Feeds product entries into a RecyclerView, one card per GoodsBean. Each card has a Glide-loaded
 * image and text for the title, coupon, estimated income, coupon price, struck-through original
 * price and monthly sales. onCreateViewHolder inflates a card and the ViewHolder looks up its
 * views once; onBindViewHolder then resizes the image to a square sized by getImageWidth and fills
 * the fields. getList returns the same list object the adapter reads, so a caller that changes it
 * must notify the adapter.
 */
package com.talsalia.huilvyou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsAdapter extends RecyclerView.Adapter<MainGoodsAdapter.ViewHolder>{

    private Context context;
    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by reference
     * rather than copied.
     */
    private List<GoodsBean> mList = new ArrayList<>();

    public MainGoodsAdapter(Context context, List<GoodsBean> list){
        this.context = context;
        this.mList = list;
    }

    public List<GoodsBean> getList(){
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_goods_item, parent,false);
        return  new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast requires the image to sit inside a ConstraintLayout in the card layout; width
        // is set equal to height to make the image square.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.goods_image.getLayoutParams();
        params.height = getImageWidth();
        params.width = params.height;
        Glide.with(context).load(mList.get(position).pict_url).into(holder.goods_image);
        holder.goods_title.setText(mList.get(position).title);
        holder.goods_coupon.setText("券:" + mList.get(position).coupon_value);
        holder.goods_income.setText("估计收益" + mList.get(position).kickback);
        holder.goods_coupon_price.setText("¥" + mList.get(position).coupon_price);
        holder.goods_price.setText("原价：" + mList.get(position).zk_final_price);
        holder.goods_volume.setText("月销:" + mList.get(position).volume);
        // setFlags replaces all paint flags with strike-through alone, which drops anti-aliasing,
        // so anti-aliasing is switched back on right after.
        holder.goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.goods_price.getPaint().setAntiAlias(true);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView goods_image;
        public TextView goods_title;
        public TextView goods_volume;
        public TextView goods_coupon;
        public TextView goods_income;
        public TextView goods_coupon_price;
        public TextView goods_price;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_image = itemView.findViewById(R.id.goods_image);
            goods_title = itemView.findViewById(R.id.goods_title);
            goods_coupon = itemView.findViewById(R.id.goods_coupon);
            goods_income = itemView.findViewById(R.id.goods_income);
            goods_coupon_price = itemView.findViewById(R.id.goods_coupon_price);
            goods_price = itemView.findViewById(R.id.goods_price);
            goods_volume = itemView.findViewById(R.id.goods_volume);
        }
    }

    public int getImageWidth(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        float density = dm.density;
        // Half of the screen width left after removing 32dp of margin, in pixels: with widthPixels
        // 1080 and density 3, (1080 - 96) / 2 = 492. The cast truncates before the integer
        // division.
        int imageWidth = (int)(width - 32 * density) / 2;
        return imageWidth;
    }
}
