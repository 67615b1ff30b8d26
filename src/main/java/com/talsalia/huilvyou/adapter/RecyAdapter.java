/*
 * Shows AdBean entries as cells of an inflated layout, each with a Glide-loaded image and a title.
 * Tapping a cell passes its link to DialerPagerAdapter.openLink. Subclasses in the same package
 * can change the cell layout through the layout field before any holder is made.
 */
package com.talsalia.huilvyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.bean.AdBean;

import java.util.List;

/**
 * Grid of links: an icon over a title; a tap opens the link in WebActivity.
 */
public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> {

    /**
     * Held by reference, so getItemCount reads its current size.
     */
    private List<AdBean> mList;
    /** Cell layout: ids icon_image and icon_title. */
    int layout = R.layout.item_icon;

    public RecyAdapter(Context context, List<AdBean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layout is read when each holder is created, so a subclass must set it in its
        // constructor.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AdBean ad = mList.get(position);
        Glide.with(holder.itemView.getContext()).load(ad.imageUrl).into(holder.icon_image);
        holder.icon_title.setText(ad.title);
        // Rebinding replaces the earlier listener, so a reused holder opens the link of its
        // current ad.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialerPagerAdapter.openLink(v.getContext(), ad.link);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon_image;
        public TextView icon_title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Any layout used must contain icon_image and icon_title. Otherwise these fields stay
            // null and onBindViewHolder throws a NullPointerException.
            icon_image = itemView.findViewById(R.id.icon_image);
            icon_title = itemView.findViewById(R.id.icon_title);
        }
    }
}
