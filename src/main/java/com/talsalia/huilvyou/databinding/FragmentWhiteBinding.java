/*
 * Binds the fragment_white layout, whose only bound view is the root FrameLayout and which has no
 * variables, so no value is ever written to a view. The constructor maps the view tree, clears the
 * root's tag and calls invalidateAll. invalidateAll sets the dirty flag and requests a rebind.
 * executeBindings then only takes and clears that flag, and hasPendingBindings reports whether the
 * flag is still set.
 */
package com.talsalia.huilvyou.databinding;

import android.databinding.ViewDataBinding;

/**
 * View holder for fragment_white with no variables. Its root is the FrameLayout in slot 0.
 */
public class FragmentWhiteBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWhiteBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The last argument is the number of observed local fields, which is 0 because nothing
        // observable is bound.
        super(bindingComponent, root, 0);
        // mapBindings gathers the layout's one tagged view into an array indexed by slot, so
        // bindings[0] is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so every id is refused with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentWhiteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWhiteBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects any view not inflated from this layout, before any mapping is
        // attempted.
        if (!"layout/fragment_white_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWhiteBinding(bindingComponent, view);
    }
}
