// Stand-in for SmartRefreshLayout 1.0.5 (not served by any registry): a FrameLayout around its content that
// calls onRefresh on a pull-down at the top and onLoadMore on a pull-up at the end (no header or footer drawn).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int slop;
    private boolean enableRefresh = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableAutoLoadMore(boolean enable) {
        // loading more only follows a pull-up here
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        // no header is drawn, so there is no pulling to report
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return this; // nothing is shown while refreshing
    }

    public RefreshLayout finishLoadMore(int delayed) {
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = e.getY() - downY;
            if (canPull(dy)) {
                if (dy > 0) {
                    refreshListener.onRefresh(this);
                } else {
                    loadMoreListener.onLoadMore(this);
                }
            }
        }
        return true;
    }

    /** A drag of dy pixels pulls down at the top (refresh) or up at the end (load more). */
    private boolean canPull(float dy) {
        View content = getChildAt(0);
        if (content == null) {
            return false;
        }
        if (dy > slop) {
            return enableRefresh && refreshListener != null && !content.canScrollVertically(-1);
        }
        return dy < -slop && loadMoreListener != null && !content.canScrollVertically(1);
    }
}
