package com.talsalia.huilvyou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.talsalia.huilvyou.bean.AdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home pages, one per category; the tab title is the category's title.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private ArrayList<AdBean> titles;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<AdBean> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Keeps each page's view while the home tab lives: a page loads its data once, when its view is made.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).title;
    }
}
