/*
 * Maps the fragment_main layout to typed fields for its web container, loading indicator, two
 * images and search text. mapBindings fills six slots in one pass over the tree, with the root in
 * slot 0 and the views in slots 1 to 5 as set in the static table. The constructor casts each slot
 * to its class. With no variables, the dirty-flag cycle only resets state.
 */
package com.talsalia.huilvyou.databinding;

import android.databinding.ViewDataBinding;

/**
 * View holder for fragment_main with no variables. Its root is the ConstraintLayout in slot 0.
 */
public class FragmentMainBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The numbers are slot indexes that the constructor's casts read back. main_web is slot 1,
        // loading 2, found_luck 3, main_gift 4 and main_search 5.
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_web, 1);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.loading, 2);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.found_luck, 3);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_gift, 4);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_search, 5);
    }
    // views
    public final android.widget.ImageView foundLuck;
    public final com.wang.avi.AVLoadingIndicatorView loading;
    public final android.widget.ImageView mainGift;
    public final android.widget.TextView mainSearch;
    public final android.support.constraint.ConstraintLayout mainWeb;
    private final android.support.constraint.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the five views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.foundLuck = (android.widget.ImageView) bindings[3];
        // The cast must match the view class in the layout, or construction throws
        // ClassCastException.
        this.loading = (com.wang.avi.AVLoadingIndicatorView) bindings[2];
        this.mainGift = (android.widget.ImageView) bindings[4];
        this.mainSearch = (android.widget.TextView) bindings[5];
        // The web container is a ConstraintLayout, not a web view, so callers add their own
        // content to it.
        this.mainWeb = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once the binding exists, and setRootTag links this
        // binding to the root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit covers the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Every variable id is refused, since this layout declares none.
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
            // The flags are taken and reset together under the lock. With no variables, nothing
            // else happens.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_main at index 0 carries this tag. Any other view
        // throws.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
