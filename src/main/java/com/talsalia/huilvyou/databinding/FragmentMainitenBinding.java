/*
 * Binds the fragment_mainiten layout to typed fields: a JudgeNestedScrollView found by id, three
 * ViewPager banners with their dot rows, a ViewFlipper, title images, tab TextViews and a goods
 * RecyclerView. Unlike the scroll-rooted layouts, the root here is a private ConstraintLayout, and
 * the scroll view is just slot 1. The static id table decides the slots, the constructor casts
 * them into fields, and inflate or bind are the entry points. With no variables, rebinding only
 * resets a dirty flag.
 */
package com.talsalia.huilvyou.databinding;

import android.databinding.ViewDataBinding;

public class FragmentMainitenBinding extends ViewDataBinding {
    /**
     * Stays null because no included layouts exist.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots come from the second argument, not from the order of the put calls. For example,
     * main_filpper is added before main_title_image yet takes slot 9 while main_title_image takes
     * 6. The highest slot, 17, fixes the array size at 18.
     */
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // If the layout's scroll view lacks this id, slot 1 stays null and so does scrollView.
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.scrollView, 1);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_banner1, 2);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.banner1_dot, 3);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_banner2, 4);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.banner2_dot, 5);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_filpper, 9);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_title_image, 6);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_title_view, 7);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.title_bg, 8);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_banner3, 10);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.banner3_dot, 11);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.td_item_banner, 12);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab1, 13);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab2, 14);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab3, 15);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab4, 16);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.goods_recyclerview, 17);
    }
    // views
    public final android.widget.LinearLayout banner1Dot;
    public final android.widget.LinearLayout banner2Dot;
    public final android.widget.LinearLayout banner3Dot;
    public final android.support.v7.widget.RecyclerView goodsRecyclerview;
    public final android.widget.ViewFlipper mainFilpper;
    public final android.widget.ImageView mainTitleImage;
    public final android.view.View mainTitleView;
    /**
     * Root ConstraintLayout at slot 0, reached through getRoot().
     */
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.support.v4.view.ViewPager mnBanner1;
    public final android.support.v4.view.ViewPager mnBanner2;
    public final android.support.v4.view.ViewPager mnBanner3;
    public final android.widget.TextView mnTab1;
    public final android.widget.TextView mnTab2;
    public final android.widget.TextView mnTab3;
    public final android.widget.TextView mnTab4;
    /**
     * Taken from slot 1, so it is a child of the root found by its id, not the root itself.
     */
    public final com.talsalia.huilvyou.scrollview.JudgeNestedScrollView scrollView;
    public final android.support.constraint.ConstraintLayout tdItemBanner;
    public final android.widget.ImageView titleBg;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Fills an 18-element array and casts each slot to its field. Only the root's tag is cleared,
     * the scroll view at slot 1 keeps its own. Then the binding is registered on the root and
     * invalidateAll queues the first pass. A view whose class differs from its cast throws here.
     */
    public FragmentMainitenBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.banner1Dot = (android.widget.LinearLayout) bindings[3];
        this.banner2Dot = (android.widget.LinearLayout) bindings[5];
        this.banner3Dot = (android.widget.LinearLayout) bindings[11];
        this.goodsRecyclerview = (android.support.v7.widget.RecyclerView) bindings[17];
        this.mainFilpper = (android.widget.ViewFlipper) bindings[9];
        this.mainTitleImage = (android.widget.ImageView) bindings[6];
        this.mainTitleView = (android.view.View) bindings[7];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mnBanner1 = (android.support.v4.view.ViewPager) bindings[2];
        this.mnBanner2 = (android.support.v4.view.ViewPager) bindings[4];
        this.mnBanner3 = (android.support.v4.view.ViewPager) bindings[10];
        this.mnTab1 = (android.widget.TextView) bindings[13];
        this.mnTab2 = (android.widget.TextView) bindings[14];
        this.mnTab3 = (android.widget.TextView) bindings[15];
        this.mnTab4 = (android.widget.TextView) bindings[16];
        this.scrollView = (com.talsalia.huilvyou.scrollview.JudgeNestedScrollView) bindings[1];
        this.tdItemBanner = (android.support.constraint.ConstraintLayout) bindings[12];
        this.titleBg = (android.widget.ImageView) bindings[8];
        // Attaches this binding to the root view, so DataBindingUtil.getBinding can retrieve it
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1 under the lock, replacing the all-ones start, and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any flag bit is set: true right after construction, false
     * after executeBindings.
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
     * No variable ids belong to this layout, so false comes back for all of them.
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
     * Takes and zeroes the flags atomically under the lock. Since nothing is bound, zeroing them
     * is the only effect.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMainitenBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates fragment_mainiten and creates this binding, adding the view to root
     * only when attachToRoot is true.
     */
    public static FragmentMainitenBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMainitenBinding>inflate(inflater, com.talsalia.huilvyou.R.layout.fragment_mainiten, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainitenBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates standalone, with no parent and no attachment, and lets bind check the tag.
     */
    public static FragmentMainitenBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talsalia.huilvyou.R.layout.fragment_mainiten, null, false), bindingComponent);
    }
    public static FragmentMainitenBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only the tag "layout/fragment_mainiten_0". Any other value, null included, throws a
     * RuntimeException that quotes the tag.
     */
    public static FragmentMainitenBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mainiten_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainitenBinding(bindingComponent, view);
    }
}
