package com.talsalia.huilvyou.scrollview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talsalia.huilvyou.uc.NewsTypeBean;

import java.util.ArrayList;
import java.util.List;

/** Pager of the news channel fragments; tab titles are the channel names. */
public class ComFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private List<NewsTypeBean> types;

    public ComFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<NewsTypeBean> types) {
        super(fm);
        this.fragments = fragments;
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).title;
    }
}
