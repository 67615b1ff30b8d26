/*
 * Binds the fragment_mainitem2 layout, whose root is a NestedScrollView, to typed fields for two
 * RecyclerView banners, a ConstraintLayout and four tab TextViews. A static table maps view ids to
 * array slots, and the constructor casts those slots into fields. Every inflate overload ends in
 * bind or DataBindingUtil, which create the binding through the constructor. With no variables,
 * the dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.talsalia.huilvyou.databinding;

import android.databinding.ViewDataBinding;

public class FragmentMainitem2Binding extends ViewDataBinding {
    /**
     * No included layouts are declared, so this is null.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. The root takes slot 0 with no entry here, and the seven identified views
     * take slots 1 to 7.
     */
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn2_banner1, 1);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.td_item_banner, 2);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab1, 3);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab2, 4);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab3, 5);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab4, 6);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn2_banner2, 7);
    }
    // views
    public final android.support.v7.widget.RecyclerView mn2Banner1;
    public final android.support.v7.widget.RecyclerView mn2Banner2;
    public final android.widget.TextView mnTab1;
    public final android.widget.TextView mnTab2;
    public final android.widget.TextView mnTab3;
    public final android.widget.TextView mnTab4;
    /**
     * The root view at slot 0, exposed as a public field rather than a private one.
     */
    public final android.support.v4.widget.NestedScrollView scrollView;
    public final android.support.constraint.ConstraintLayout tdItemBanner;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds an 8-slot array, indices 0 to 7, and casts each slot to its field. Before registering
     * the binding and scheduling the first pass, the constructor clears the root's layout tag. A
     * mismatched view class surfaces here as a ClassCastException.
     */
    public FragmentMainitem2Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mn2Banner1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mn2Banner2 = (android.support.v7.widget.RecyclerView) bindings[7];
        this.mnTab1 = (android.widget.TextView) bindings[3];
        this.mnTab2 = (android.widget.TextView) bindings[4];
        this.mnTab3 = (android.widget.TextView) bindings[5];
        this.mnTab4 = (android.widget.TextView) bindings[6];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tdItemBanner = (android.support.constraint.ConstraintLayout) bindings[2];
        // Records this binding on the root view so DataBindingUtil.getBinding can look it up.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x1 under the lock and schedules a rebind. The constructor calls
     * this too, so a new binding always starts with pending work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so false comes back for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock so a later hasPendingBindings reports false. Nothing is
     * written to views because there is nothing to bind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMainitem2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation and binding go through DataBindingUtil, with attachToRoot deciding whether the
     * view joins root.
     */
    public static FragmentMainitem2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMainitem2Binding>inflate(inflater, com.talsalia.huilvyou.R.layout.fragment_mainitem2, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainitem2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so layout params from a container are not applied, then validates
     * the view through bind.
     */
    public static FragmentMainitem2Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talsalia.huilvyou.R.layout.fragment_mainitem2, null, false), bindingComponent);
    }
    public static FragmentMainitem2Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view not tagged "layout/fragment_mainitem2_0", a null tag included, with a
     * RuntimeException that names the tag.
     */
    public static FragmentMainitem2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mainitem2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainitem2Binding(bindingComponent, view);
    }
}
