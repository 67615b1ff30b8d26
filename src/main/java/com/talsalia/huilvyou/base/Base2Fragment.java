/*
 * Base for simple fragments. Subclasses build the view in initViews, and loadData fills that same
 * view each time the fragment's view is made.
 */
package com.talsalia.huilvyou.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Plain fragment: initViews makes the view, loadData(view) fills it. */
public abstract class Base2Fragment extends Fragment {

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void loadData(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // At this point getView() already returns the new view, so loadData can rely on it.
        loadData(view);
    }
}
