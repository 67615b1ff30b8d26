/*
 * Feeds a RecyclerView banner that seems endless. The item count is huge and each position maps
 * back into the ad list by remainder, so scrolling wraps around. Each item is a bare ImageView
 * that fills its parent and gets its ad image from Glide.
 */
package com.talsalia.huilvyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talsalia.huilvyou.bean.AdBean;

import java.util.ArrayList;

/**
 * Endless horizontal ad banner: item i shows ad i % size, full width; a tap opens the link.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private ArrayList<AdBean> mList;

    public ImageAdapter(Context context, ArrayList<AdBean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes each ad fill a whole page of the banner.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 3 ads, position 7 gives 7 % 3 = 1, the second ad.
        final AdBean ad = mList.get(position % mList.size());
        Glide.with(holder.itemView.getContext()).load(ad.imageUrl).into((ImageView) holder.itemView);
        // The listener is set on every bind and replaces the one left from the holder's previous
        // ad.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialerPagerAdapter.openLink(v.getContext(), ad.link);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero items. No position is then bound, so the remainder never
        // divides by zero.
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
