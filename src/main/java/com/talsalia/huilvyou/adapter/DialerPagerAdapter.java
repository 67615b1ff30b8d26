package com.talsalia.huilvyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talsalia.huilvyou.activity.WebActivity;
import com.talsalia.huilvyou.bean.AdBean;
import com.talsalia.huilvyou.tools.BUtil;

import java.util.ArrayList;

/**
 * Endless ad carousel: page i shows ad i % size; a tap opens the ad's link in WebActivity.
 */
public class DialerPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<AdBean> list;

    public DialerPagerAdapter(Context context, ArrayList<AdBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Opens link in WebActivity; an empty link does nothing. */
    static void openLink(Context context, String link) {
        if (!BUtil.isNull(link)) {
            context.startActivity(new Intent(context, WebActivity.class).putExtra("url", link));
        }
    }

    @Override
    public int getCount() {
        // Large enough for the callers' start pages (up to size * 300) plus a long run of ticks.
        return list.isEmpty() ? 0 : 100000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdBean ad = list.get(position % list.size());
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(ad.imageUrl).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(v.getContext(), ad.link);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
