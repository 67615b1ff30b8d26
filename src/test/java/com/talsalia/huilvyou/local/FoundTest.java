/*
 * Tests the discover tab: its ad flipper, two grids, the news channel tabs and each channel's
 * article pages, all filled from server replies that the tests wait for. Timed behaviour is
 * checked by waiting on the clock. The banner advances on its own, and the channels fetched again
 * after six seconds leave the list at 9 entries. The article page tests cover a failed first load
 * that is retried when the page becomes visible again, and paging by a pull-up on the refresh
 * layout.
 */
package com.talsalia.huilvyou.local;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.talsalia.huilvyou.AppSettings;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.WebActivity;
import com.talsalia.huilvyou.fragment.FoundFragment;
import com.talsalia.huilvyou.fragment.FoundItemFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FoundTest extends TabTest {
    @Test
    public void discoverShowsAdsGridsAndNewsChannels() {
        FoundFragment f = tab(3);
        View v = f.getView();
        RecyclerView more1 = v.findViewById(R.id.found_recyclerView_more1);
        RecyclerView more2 = v.findViewById(R.id.found_recyclerView_more2);
        ViewFlipper flipper = v.findViewById(R.id.found_filpper);
        ViewPager news = v.findViewById(R.id.found_viewpager);
        // Each part is filled by its own reply, so the test waits until all four have arrived
        // before checking any of them.
        waitUntil(() -> flipper.getChildCount() > 0 && more1.getAdapter() != null && more2.getAdapter() != null
                && news.getAdapter() != null);
        assertEquals("新用户注册送10元话费", text(flipper.getChildAt(0), R.id.filpper_text));
        assertEquals("400-800-1234", AppSettings.inst().hotline);
        assertEquals(4, more1.getAdapter().getItemCount());
        assertEquals(2, more2.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.found_item2).getVisibility());
        TabLayout tabs = v.findViewById(R.id.found_magic_indicator);
        assertEquals(9, tabs.getTabCount()); // its list's: not 推荐, 健康, 美食, 旅游, 育儿
        assertEquals("娱乐", tabs.getTabAt(0).getText().toString());
        assertEquals("房产", tabs.getTabAt(8).getText().toString());
        // the ad carousel moves on (every 3 s)
        int first = f.getMBannerScaleHelper().getCurrentItem();
        // Only checks that the banner moved one step past where it started; the exact interval is
        // not measured.
        waitUntil(() -> f.getMBannerScaleHelper().getCurrentItem() == first + 1);
        // the channels asked for again after 6 s come in once
        long reload = SystemClock.uptimeMillis() + 6000;
        // Waits out the reload by the uptime clock, then settles so the repeated reply is handled
        // before the list size is checked.
        waitUntil(() -> SystemClock.uptimeMillis() > reload);
        settle();
        assertEquals(9, f.getList().size());
    }

    @Test
    public void leftBeforeItsRepliesTheTabDropsThem() throws Exception {
        leaveBeforeReplies("{\"code\":0}", new FoundFragment());
    }

    @Test
    public void failedFirstArticleLoadIsAskedAgainWhenThePageShowsAgain() {
        // The news base URL is switched to port 1 on localhost so the first load fails. The old
        // value is restored in the finally block so later requests reach the server again.
        String news = System.getProperty("huilvyou.news");
        FoundItemFragment page = new FoundItemFragment();
        Bundle b = new Bundle();
        b.putLong("channelId", 102); // 娱乐: 5 articles a page
        page.setArguments(b);
        System.setProperty("huilvyou.news", "http://127.0.0.1:1/");
        try {
            host(page);
            settle();
        } finally {
            System.setProperty("huilvyou.news", news);
        }
        // Hiding and then showing the page, with the URL restored, triggers the retry; 5 is one
        // page of the 娱乐 channel.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void channelListsArticlesMoreOnPullUpAndOpensOne() {
        FoundFragment f = tab(3);
        ViewPager news = f.getView().findViewById(R.id.found_viewpager);
        waitUntil(() -> news.getAdapter() != null);
        // Pages are found by their FragmentPagerAdapter tag; position 0 is the first channel tab,
        // 娱乐.
        FoundItemFragment page = page(f.getChildFragmentManager(), R.id.found_viewpager, 0); // 娱乐: 7 articles
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // The refresh layout only treats an upward drag as load more when its content can no
        // longer scroll down, so the list is scrolled far past its end first.
        list.scrollBy(0, 100000); // to the end, then pull up
        long t = SystemClock.uptimeMillis();
        // Down at y 300, then move and up at y 100, is a 200-pixel upward drag beyond the touch
        // slop. The move is intercepted, and on the up event the layout calls onLoadMore.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            page.getRefreshLayout().dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        // The second page adds the remaining two articles, making 7.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        list.scrollBy(0, 100000);
        settle();
        // Position 6 is the last article; scrolling to the end and settling binds its view holder
        // before the click.
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        Intent i = nextStarted(f.getActivity());
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://news.example/a/10207", i.getStringExtra("url"));
    }
}
