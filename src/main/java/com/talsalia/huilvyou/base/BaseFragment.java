/*
 * Base for data-bound fragments with a fixed setup order. onCreate passes the saved state to
 * initArgs. onCreateView inflates getLayoutId. Once the view exists, initView runs and then
 * loadData with isRefresh false.
 */
package com.talsalia.huilvyou.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment whose layout is inflated through data binding. initArgs runs in onCreate; initView and
 * loadData(false) run each time the view has been made.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    public View view;
    public Context mContext;
    /** Mirrors setUserVisibleHint (true by default, like the hint itself). */
    public boolean visible = true;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initArgs(Bundle savedInstanceState);

    protected abstract void loadData(boolean isRefresh);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is a local variable and is not kept. Only its root is stored in view.
        T binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // When inflate gives null, the same layout is inflated the plain way, so view still gets a
        // root.
        view = binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Runs for every new view, so a page whose view was destroyed loads again when it comes
        // back.
        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The value is only recorded, and no callback runs. Subclasses read visible when they need
        // it.
        visible = isVisibleToUser;
    }
}
