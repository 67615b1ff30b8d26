/*
 * Binds the fragment_main2 layout to typed, final view fields, so callers reach its search text,
 * gift and class images, banner, tab strip and view pager directly. The static id table tells
 * mapBindings which slot of an array each identified view lands in. The constructor casts each
 * slot into its field, registers this binding on the root and marks it dirty. The static inflate
 * and bind methods are the entry points, and all of them end in the constructor. No variables or
 * observed fields exist, so a rebind pass only clears the dirty flag.
 */
package com.talsalia.huilvyou.databinding;

import android.databinding.ViewDataBinding;

public class FragmentMain2Binding extends ViewDataBinding {
    /**
     * Null means the layout pulls in no included layouts for mapBindings to resolve.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * take slots 1 to 8.
     */
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.background_view, 1);
        sViewsWithIds.put(com.bumptech.glide.R.id.top, 2);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_search, 3);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_gift, 4);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_banner, 5);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_magic_indicator, 6);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_class, 7);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_viewpager, 8);
    }
    // views
    public final android.view.View backgroundView;
    public final android.support.constraint.ConstraintLayout mainBanner;
    public final android.widget.ImageView mainClass;
    public final android.widget.ImageView mainGift;
    public final android.support.design.widget.TabLayout mainMagicIndicator;
    public final android.widget.TextView mainSearch;
    public final android.support.v4.view.ViewPager mainViewpager;
    /**
     * Root of the layout at slot 0. It is private, so callers reach it through getRoot().
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.support.constraint.ConstraintLayout top;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Asks mapBindings for a 9-element array, one more than the highest slot 8, and casts each
     * slot to its field's type. A view of a different type fails here with a ClassCastException.
     * The constructor then clears the root's tag, calls setRootTag and calls invalidateAll, in
     * that order.
     */
    public FragmentMain2Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.backgroundView = (android.view.View) bindings[1];
        this.mainBanner = (android.support.constraint.ConstraintLayout) bindings[5];
        this.mainClass = (android.widget.ImageView) bindings[7];
        this.mainGift = (android.widget.ImageView) bindings[4];
        this.mainMagicIndicator = (android.support.design.widget.TabLayout) bindings[6];
        this.mainSearch = (android.widget.TextView) bindings[3];
        this.mainViewpager = (android.support.v4.view.ViewPager) bindings[8];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag held the layout marker that bind() checks. It is dropped once mapping is
        // done.
        this.mboundView0.setTag(null);
        this.top = (android.support.constraint.ConstraintLayout) bindings[2];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Narrows the all-ones starting flags to the single bit 0x1 under the lock, then asks for a
     * rebind pass. The same lock guards the flag in hasPendingBindings and executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. After the constructor the flags are 0x1, so this
     * stays true until executeBindings zeroes them.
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
     * The layout declares no variables, so every id is refused with false.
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
     * Reads and zeroes the flags in one locked step, so an invalidateAll that runs between the
     * read and the reset cannot be lost. With no variables there is no view to update.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default binding component.
     */
    public static FragmentMain2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates fragment_main2 under root, and attachToRoot decides whether the new
     * view is added to it.
     */
    public static FragmentMain2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMain2Binding>inflate(inflater, com.talsalia.huilvyou.R.layout.fragment_main2, root, attachToRoot, bindingComponent);
    }
    public static FragmentMain2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then hands the view to bind for the tag
     * check.
     */
    public static FragmentMain2Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talsalia.huilvyou.R.layout.fragment_main2, null, false), bindingComponent);
    }
    public static FragmentMain2Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Only a view tagged exactly "layout/fragment_main2_0" is accepted. Any other tag, null
     * included, throws a RuntimeException that names the tag it found.
     */
    public static FragmentMain2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_main2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMain2Binding(bindingComponent, view);
    }
}
