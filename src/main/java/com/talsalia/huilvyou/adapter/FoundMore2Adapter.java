package com.talsalia.huilvyou.adapter;

import android.content.Context;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.bean.AdBean;
import com.talsalia.huilvyou.entity.More2Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover page's second grid: a larger image over a title; a tap opens the url in WebActivity.
 */
public class FoundMore2Adapter extends RecyAdapter {

    public FoundMore2Adapter(Context context, List<More2Response.DataBean> list) {
        super(context, toAds(list));
        layout = R.layout.item_more2;
    }

    private static List<AdBean> toAds(List<More2Response.DataBean> list) {
        List<AdBean> ads = new ArrayList<>();
        for (More2Response.DataBean item : list) {
            AdBean ad = new AdBean();
            ad.title = item.title;
            ad.imageUrl = item.img;
            ad.link = item.url;
            ads.add(ad);
        }
        return ads;
    }
}
