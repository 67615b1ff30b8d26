/*
 * Backs a ListView of the user's shops; each row shows a Glide-loaded logo, name, popularity,
 * business hours, introduction and a review-state label. Tapping a row opens WebTitleActivity on a
 * coupon-creation page for that shop's id. getView recycles rows through a Holder kept in the
 * view's tag and rebinds every field on each call, including a fresh click listener. The label's
 * text and color come from the ShopBean's online code.
 */
package com.talsalia.huilvyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.WebTitleActivity;
import com.talsalia.huilvyou.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class MyShopAdapter extends BaseAdapter {

    /**
     * The empty list is overwritten in the constructor, and the caller's list is kept by
     * reference.
     */
    private List<ShopBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public MyShopAdapter(Context context, List<ShopBean> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyShopAdapter.Holder holder;
        // A passed-in view without a tag has no Holder to reuse, so it is treated like no view at
        // all and a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_fg_td, null);
            holder = new Holder();
            holder.shop_logo = convertView.findViewById(R.id.shop_logo);
            holder.shop_name = convertView.findViewById(R.id.shop_name);
            holder.shop_location = convertView.findViewById(R.id.shop_location);
            holder.shop_hot = convertView.findViewById(R.id.shop_hot);
            holder.shop_time = convertView.findViewById(R.id.shop_time);
            holder.shop_intro = convertView.findViewById(R.id.shop_intro);
            holder.shop_item = convertView.findViewById(R.id.shop_item);

            convertView.setTag(holder);
        } else {
            holder = (MyShopAdapter.Holder) convertView.getTag();
        }
        // thumbnail(0.1f) shows a tenth-size version first while the full image loads.
        Glide.with(context).load(list.get(position).head_img).thumbnail(0.1f).into(holder.shop_logo);
        holder.shop_name.setText(list.get(position).name);
        holder.shop_hot.setText(context.getString(R.string.text_hot) + list.get(position).hot);
        holder.shop_time.setText(context.getString(R.string.text_time) + list.get(position).business_hours);
        holder.shop_intro.setText(list.get(position).introduction);
        // Only the codes 1, 0 and -1 set the label; -1 alone shows it in red, and the other two
        // use text_color2.
        if (list.get(position).online == 1) {        //1通过
            holder.shop_location.setText(context.getString(R.string.text_shop_checked));
            holder.shop_location.setTextColor(ContextCompat.getColor(context, R.color.text_color2));
        }
        if (list.get(position).online == 0) {        //0未审核
            holder.shop_location.setText(context.getString(R.string.text_shop_unchecked));
            holder.shop_location.setTextColor(ContextCompat.getColor(context, R.color.text_color2));
        }
        if (list.get(position).online == -1) {     //-1未通过
            holder.shop_location.setText(context.getString(R.string.text_shop_no));
            holder.shop_location.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        // A new listener replaces the previous one on each bind; it captures the final position,
        // reads the shop id from the list when clicked, and passes the title and page address as
        // the extras "title" and "url".
        holder.shop_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebTitleActivity.class);
                intent.putExtra("title", "发布优惠券");
                intent.putExtra("url", "https://shop.example/user/business/coupon/create?store_id=" + list.get(position).id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class Holder {
        ImageView shop_logo;
        TextView shop_name;
        TextView shop_hot;
        TextView shop_time;
        TextView shop_intro;
        TextView shop_location;
        LinearLayout shop_item;

    }
}
