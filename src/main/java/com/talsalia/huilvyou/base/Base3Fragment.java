/*
 * Base for pager fragments. It separates setup that runs on every new view from a load that waits
 * until the page is first seen.
 */
package com.talsalia.huilvyou.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Lazy fragment for ViewPager pages: once the view exists, loadData(view) and initListener() run,
 * then onVisible()/onUnVisible() follow setUserVisibleHint. lazyLoad() runs once per made view,
 * the first time it becomes visible.
 */
public abstract class Base3Fragment extends Fragment {
    public View view;
    public Context mContext;
    /**
     * Keeps lazyLoad to one call for each view.
     */
    private boolean lazyDone;

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void loadData(View view);

    protected void initListener() {
    }

    protected void onVisible() {
        // Only this base method checks the flag. A subclass that overrides onVisible must call
        // super, or lazyLoad never runs.
        if (!lazyDone) {
            lazyDone = true;
            lazyLoad();
        }
    }

    protected void onUnVisible() {
    }

    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initViews(inflater, container, savedInstanceState);
        // Cleared for each new view, because data loaded into an old view is gone with it.
        lazyDone = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(view);
        initListener();
        // A hint set to true before the view existed caused no call, so this catches up. The hint
        // defaults to true, so a fragment outside a pager lazy-loads here.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is only stored, and onViewCreated reads it
        // later.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onUnVisible();
        }
    }

    public Context getMContext() {
        return mContext;
    }

    public View getRootView() {
        return view;
    }

    public void showToast(String msg) {
        // Uses the context from onAttach, so a call before attachment passes null to Toast.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
