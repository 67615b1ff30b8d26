/*
 * Gives the fragment_mainitem4 layout typed access to its views. These are three ViewPager
 * banners, a dot row, a ViewFlipper, a RecyclerView, four tab TextViews and a few containers, all
 * inside a JudgeNestedScrollView root. The static id table fixes each view's slot, and the
 * constructor casts slots 0 to 14 into final fields. The static inflate and bind methods create
 * instances, and bind first checks the root's layout tag. No variables are declared, so the
 * binding cycle only sets and clears a dirty flag.
 */
package com.talsalia.huilvyou.databinding;

import android.databinding.ViewDataBinding;

public class FragmentMainitem4Binding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 14 to the identified views. Slot 0 is the root, and the highest index
     * here, 14 for found_viewpager, sets the array size to 15.
     */
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_banner1, 1);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.banner1_dot, 2);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_banner2, 3);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.found_shop_news, 4);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.found_shop, 5);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.found_view, 6);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.main_filpper, 7);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_banner3, 8);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.td_item_banner, 9);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab1, 10);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab2, 11);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab3, 12);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.mn_tab4, 13);
        sViewsWithIds.put(com.talsalia.huilvyou.R.id.found_viewpager, 14);
    }
    // views
    public final android.widget.LinearLayout banner1Dot;
    public final android.widget.ImageView foundShop;
    public final android.support.constraint.ConstraintLayout foundShopNews;
    public final android.view.View foundView;
    public final android.support.v7.widget.RecyclerView foundViewpager;
    public final android.widget.ViewFlipper mainFilpper;
    public final android.support.v4.view.ViewPager mnBanner1;
    public final android.support.v4.view.ViewPager mnBanner2;
    public final android.support.v4.view.ViewPager mnBanner3;
    public final android.widget.TextView mnTab1;
    public final android.widget.TextView mnTab2;
    public final android.widget.TextView mnTab3;
    public final android.widget.TextView mnTab4;
    /**
     * The JudgeNestedScrollView root, taken from slot 0.
     */
    public final com.talsalia.huilvyou.scrollview.JudgeNestedScrollView scrollView;
    public final android.support.constraint.ConstraintLayout tdItemBanner;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Requests a 15-slot array from mapBindings and casts every slot to its field's type. A view
     * whose class does not match fails here. The constructor then clears the root's layout tag,
     * registers the binding on the root and calls invalidateAll so a first pass is queued.
     */
    public FragmentMainitem4Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.banner1Dot = (android.widget.LinearLayout) bindings[2];
        this.foundShop = (android.widget.ImageView) bindings[5];
        this.foundShopNews = (android.support.constraint.ConstraintLayout) bindings[4];
        this.foundView = (android.view.View) bindings[6];
        // Slot 14 is cast to RecyclerView, so the view with id found_viewpager must be a
        // RecyclerView in the layout.
        this.foundViewpager = (android.support.v7.widget.RecyclerView) bindings[14];
        this.mainFilpper = (android.widget.ViewFlipper) bindings[7];
        this.mnBanner1 = (android.support.v4.view.ViewPager) bindings[1];
        this.mnBanner2 = (android.support.v4.view.ViewPager) bindings[3];
        this.mnBanner3 = (android.support.v4.view.ViewPager) bindings[8];
        this.mnTab1 = (android.widget.TextView) bindings[10];
        this.mnTab2 = (android.widget.TextView) bindings[11];
        this.mnTab3 = (android.widget.TextView) bindings[12];
        this.mnTab4 = (android.widget.TextView) bindings[13];
        this.scrollView = (com.talsalia.huilvyou.scrollview.JudgeNestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tdItemBanner = (android.support.constraint.ConstraintLayout) bindings[9];
        // setRootTag stores the binding on the root so DataBindingUtil.getBinding returns this
        // instance for it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Under the lock, the flags go from their all-ones start to 0x1, and then a rebind pass is
     * requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while the flags are nonzero. This holds from construction through to the next
     * executeBindings.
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
     * The layout has no variables, so no id is accepted and every call returns false.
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
     * The read and the reset happen together under the lock, so a concurrent invalidateAll is
     * never overwritten. After this call hasPendingBindings returns false until the next
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMainitem4Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands inflation to DataBindingUtil, which resolves the binding class for fragment_mainitem4
     * and builds it.
     */
    public static FragmentMainitem4Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMainitem4Binding>inflate(inflater, com.talsalia.huilvyou.R.layout.fragment_mainitem4, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainitem4Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view is inflated without a parent and not attached, then passed to bind for validation.
     */
    public static FragmentMainitem4Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talsalia.huilvyou.R.layout.fragment_mainitem4, null, false), bindingComponent);
    }
    public static FragmentMainitem4Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root's tag must equal "layout/fragment_mainitem4_0". Otherwise, including when the tag
     * is null, a RuntimeException reports the tag that was found.
     */
    public static FragmentMainitem4Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mainitem4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainitem4Binding(bindingComponent, view);
    }
}
