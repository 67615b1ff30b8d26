/*
 * Extends MainFragmentAdapter, passing null as the third super argument and supplying page titles
 * itself from the types list. Position i of the pager is titled types.get(i).title. types
 * therefore needs an entry for every fragment position.
 */
package com.talsalia.huilvyou.scrollview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talsalia.huilvyou.adapter.MainFragmentAdapter;
import com.talsalia.huilvyou.uc.NewsTypeBean;

import java.util.ArrayList;
import java.util.List;

/** Pager of the news channel fragments; tab titles are the channel names. */
public class ComFragmentAdapter extends MainFragmentAdapter {
    private List<NewsTypeBean> types;

    public ComFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<NewsTypeBean> types) {
        super(fm, fragments, null);
        this.types = types;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if types is shorter than the fragment list.
        return types.get(position).title;
    }
}
