package com.talsalia.huilvyou.adapter;

import android.content.Context;

import com.talsalia.huilvyou.bean.AdBean;

import java.util.List;

/**
 * The discover page's activity icons: the same cells as RecyAdapter.
 */
public class FoundMore1Adapter extends RecyAdapter {

    public FoundMore1Adapter(Context context, List<AdBean> list) {
        super(context, list);
    }
}
