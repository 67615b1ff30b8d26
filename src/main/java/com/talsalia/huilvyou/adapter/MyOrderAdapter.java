/*
 * Shows order records in a RecyclerView, filling each row from an OrderBean with title, status,
 * time, paid price, estimated income and a percentage. Every bind first starts an entrance
 * animation on the row's root view through CustomAnimation, so a row animates again each time it
 * is rebound while scrolling. Status styling depends only on whether order_status equals one
 * specific string.
 */
package com.talsalia.huilvyou.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.animation.BaseAnimation;
import com.talsalia.huilvyou.animation.CustomAnimation;
import com.talsalia.huilvyou.bean.OrderBean;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder>{
    private Context context;
    private List<OrderBean> list;
    /**
     * Duration in milliseconds given to every animator produced for a row.
     */
    private int mDuration = 400;
    private Interpolator mInterpolator = new LinearInterpolator();

    public MyOrderAdapter(Context context, List<OrderBean> list){
        this.context = context;
        this.list = list;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);

        holder.order_name.setText(list.get(position).goods_title);
        holder.order_state.setText(list.get(position).order_status);
        holder.order_time.setText("订单时间： " + list.get(position).created);
        holder.order_price.setText("¥ "+list.get(position).payprice);
        holder.order_income.setText(" ¥ "+ list.get(position).xiaoguoyugu);
        holder.order_precent.setText(list.get(position).fenchengbi + "%");
        // order_status must not be null because equals is called on it; both branches set the
        // color and the background, so a recycled row never keeps the other style.
        if(list.get(position).order_status.equals("订单失效")){
            holder.order_state.setTextColor(ContextCompat.getColor(context,R.color.text_color1));
            holder.order_state.setBackgroundResource(R.drawable.all_circle_gray);
        }else{
            holder.order_state.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.order_state.setBackgroundResource(R.drawable.all_circle_blue);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false gives the row layout params from
        // the RecyclerView but leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_myorder, parent,false);
        return  new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView order_name;
        TextView order_state;
        TextView order_time;
        TextView order_price;
        TextView order_income;
        TextView order_precent;

        public ViewHolder(View itemView) {
            super(itemView);
            order_name = itemView.findViewById(R.id.order_name);
            order_state = itemView.findViewById(R.id.order_state);
            order_time = itemView.findViewById(R.id.order_time);
            order_price = itemView.findViewById(R.id.order_price);
            order_income = itemView.findViewById(R.id.order_income);
            order_precent = itemView.findViewById(R.id.order_precent);
        }
    }

    /**
     * Builds a fresh CustomAnimation on each call and runs every animator it returns for the given
     * view with mDuration and mInterpolator.
     */
    private void runEnterAnimation(View view, int position) {
        BaseAnimation animation = new CustomAnimation();
        for (Animator anim : animation.getAnimators(view)) {
            anim.setDuration(mDuration).start();
            anim.setInterpolator(mInterpolator);
        }
    }
}
