package com.talsalia.huilvyou.ui.banner;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView page like a banner: one item at a time, starting at the first
 * item position.
 */
public class BannerScaleHelper {

    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int firstItemPos;

    public void setFirstItemPos(int firstItemPos) {
        this.firstItemPos = firstItemPos;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(firstItemPos);
    }

    /** The position of the item snapped in view, or -1 when there is none. */
    public int getCurrentItem() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View view = snapHelper.findSnapView(manager);
        return view == null ? -1 : manager.getPosition(view);
    }

    public void setCurrentItem(int item, boolean smooth) {
        if (smooth) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
        }
    }
}
