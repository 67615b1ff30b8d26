/*
 * Maps the fragment_history layout to typed fields. mapBindings walks the inflated tree once and
 * puts the root in slot 0 and the historyList view in slot 1. The constructor then casts each
 * slot. With no variables, a rebind only clears the dirty flag. bind checks the root's layout tag
 * before it wraps a view.
 */
package com.talsalia.huilvyou.databinding;

import android.databinding.ViewDataBinding;

/**
 * View holder for fragment_history with no variables. Its root is the LinearLayout in slot 0.
 */
public class FragmentHistoryBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 here must match the bindings[1] that the constructor reads.
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.historyList, 1);
    }
    // views
    public final android.widget.ListView historyList;
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHistoryBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 2 is the slot count: the root plus historyList.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.historyList = (android.widget.ListView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker that bind checks. setRootTag then links this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is only one flag bit, so any invalidation sets the flags to 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables are declared, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a concurrent invalidateAll from being
            // lost. There is nothing to apply afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentHistoryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHistoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag names the layout and index 0. A view from any other layout makes bind throw.
        if (!"layout/fragment_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHistoryBinding(bindingComponent, view);
    }
}
