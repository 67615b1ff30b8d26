/*
 * Shows a user's fans in a RecyclerView, each row with a circular Glide-loaded avatar, a nickname
 * or placeholder, a phone number, a creation time and a membership title. The title comes from the
 * string level code: "1", "2" and "3" map to named tiers, and any other value maps to the entry
 * tier. Each bind also starts the row's entrance animation.
 */
package com.talsalia.huilvyou.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.animation.BaseAnimation;
import com.talsalia.huilvyou.animation.CustomAnimation;
import com.talsalia.huilvyou.bean.FansBean;
import com.talsalia.huilvyou.tools.BUtil;

import java.util.List;

public class MyfansAdapter extends RecyclerView.Adapter<MyfansAdapter.ViewHolder> {


    private Context context;
    private List<FansBean> list;
    private int mDuration = 400;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Circle crop with no disk or memory caching, so each bind fetches the avatar again; a failed
     * load shows the default avatar.
     */
    RequestOptions requestOptions = RequestOptions
            .circleCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .error(R.mipmap.avatar_default);
    public MyfansAdapter(Context context, List<FansBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        Glide.with(context).load(list.get(position).img).apply(requestOptions).into(holder.fans_logo);
        // A nickname that BUtil.isNull flags is replaced by a fixed placeholder text, so the name
        // field is never left blank.
        if(BUtil.isNull(list.get(position).nickname)){
            holder.fans_name.setText("木有昵称");
        }else{
            holder.fans_name.setText(list.get(position).nickname);
        }
        holder.fans_phone.setText(list.get(position).phone);
        holder.fans_time.setText(list.get(position).createdAt);
        // level must not be null because equals is called on it; any value other than "1", "2" or
        // "3", such as "0", falls to the last branch.
        if(list.get(position).level.equals("1")){
            holder.fans_level.setText("超级会员");
        }else if(list.get(position).level.equals("2")){
            holder.fans_level.setText("运营商");

        }else if(list.get(position).level.equals("3")){
            holder.fans_level.setText("代理");

        }else{
            holder.fans_level.setText("初级会员");

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_myfans, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fans_logo;
        TextView fans_name;
        TextView fans_phone;
        TextView fans_time;
        TextView fans_level;

        public ViewHolder(View itemView) {
            super(itemView);
            fans_logo = itemView.findViewById(R.id.fans_logo);
            fans_name = itemView.findViewById(R.id.fans_name);
            fans_level = itemView.findViewById(R.id.fans_level);
            fans_phone = itemView.findViewById(R.id.fans_phone);
            fans_time = itemView.findViewById(R.id.fans_time);
        }
    }

    /**
     * Each call builds a CustomAnimation and starts every animator it returns on the row view with
     * the 400 ms duration from mDuration.
     */
    private void runEnterAnimation(View view, int position) {
        BaseAnimation animation = new CustomAnimation();
        for (Animator anim : animation.getAnimators(view)) {
            anim.setDuration(mDuration).start();
            anim.setInterpolator(mInterpolator);
        }
    }
}
