package com.talsalia.huilvyou.adapter;

import android.content.Context;

import com.talsalia.huilvyou.bean.AdBean;

import java.util.ArrayList;

/**
 * The home page's ad banners; they behave exactly like DialerPagerAdapter.
 */
public class DialerPager2Adapter extends DialerPagerAdapter {

    public DialerPager2Adapter(Context context, ArrayList<AdBean> list) {
        super(context, list);
    }
}
