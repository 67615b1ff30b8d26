/*
 * Tests app start and the home tab: restoring a saved login, the six main tabs, and how the home
 * fragment turns the shop server's categories into category pages with banners, links and goods.
 * Most tests host Main2Fragment in a bare activity and wait until its pager has an adapter, which
 * it gets only after a category reply has been handled. useShop points the shop service at another
 * URL and clears ApiManager's cached services; its first call saves the configured URL, and
 * restoreShop puts that URL back after each test, so the next test talks to the usual server
 * again.
 */
package com.talsalia.huilvyou;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.talsalia.huilvyou.activity.MainActivity;
import com.talsalia.huilvyou.activity.WebActivity;
import com.talsalia.huilvyou.adapter.MainFragmentAdapter;
import com.talsalia.huilvyou.adapter.MainGoodsAdapter;
import com.talsalia.huilvyou.bean.AdBean;
import com.talsalia.huilvyou.fragment.FoundFragment;
import com.talsalia.huilvyou.fragment.HistoryFragment;
import com.talsalia.huilvyou.fragment.Main2Fragment;
import com.talsalia.huilvyou.fragment.MainFragment;
import com.talsalia.huilvyou.fragment.MainItem3Fragment;
import com.talsalia.huilvyou.fragment.MainItem4Fragment;
import com.talsalia.huilvyou.fragment.Mine2Fragment;
import com.talsalia.huilvyou.fragment.TradingFragment;
import com.talsalia.huilvyou.fragment.WhiteFragment;
import com.talsalia.huilvyou.fragment2.MainItem2Fragment;
import com.talsalia.huilvyou.fragment2.MainItemFragment;
import com.talsalia.huilvyou.tools.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, the home tab and its category pages. */
public class HomeTest extends AppTest {
    /**
     * Stays null until useShop first runs; from then on it holds the shop URL the test started
     * with.
     */
    private String shopUrl;

    /** Points the shop service at another server; ApiManager builds it anew on next use. */
    private void useShop(String url) throws Exception {
        // Saved only on the first call, so later calls that change the property never overwrite
        // the original.
        if (shopUrl == null) shopUrl = AppConstants.shopUrl();
        System.setProperty("huilvyou.shop", url);
        // ApiManager keeps its services once built, so without clearing them the new property
        // would not be read.
        newServices();
    }

    @After
    public void restoreShop() throws Exception {
        // Tests that never called useShop leave shopUrl null and skip the reset.
        if (shopUrl != null) useShop(shopUrl);
    }

    private static Main2Fragment home() {
        Main2Fragment home = host(new Main2Fragment());
        // The home pager gets its adapter only after the categories reply is handled, so this
        // marks the point where the category pages exist.
        waitUntil(() -> pager(home.getView()).getAdapter() != null);
        return home;
    }

    private static ViewPager pager(View home) {
        return home.findViewById(R.id.main_viewpager);
    }

    private static int background(View home) {
        return ((ColorDrawable) home.findViewById(R.id.background_view).getBackground()).getColor();
    }

    private static boolean shows(View dot, int res) {
        // Drawables loaded from one resource share their constant state, so comparing states tells
        // whether the dot shows that resource without comparing pixels.
        return dot.getBackground().getConstantState() == ContextCompat.getDrawable(dot.getContext(), res).getConstantState();
    }

    @Test
    public void startShowsSixTabsAndRestoresSavedLogin() {
        signIn("13800000001", "123456");
        App app = (App) RuntimeEnvironment.getApplication();
        // The signed-in settings are stored as JSON under the key held in saveinfo and then wiped
        // in memory, so the asserts after onCreate pass only if startup reads the stored JSON
        // back.
        SPUtils.put(app, AppSettings.inst().saveinfo, new Gson().toJson(AppSettings.inst()));
        AppSettings.restore("{}");
        app.onCreate();
        assertTrue(AppSettings.inst().isLogin());
        assertEquals("13800000001", AppSettings.inst().phone);
        assertEquals("123456", AppSettings.inst().password);

        MainActivity main = launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(6, tabs.getTabCount());
        List<Class<?>> pages = new ArrayList<>();
        // The first six fragments must be the tab pages in this order; subList throws if fewer
        // than six are attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments().subList(0, 6)) pages.add(f.getClass());
        assertEquals(Arrays.asList(Main2Fragment.class, MainFragment.class, TradingFragment.class,
                FoundFragment.class, HistoryFragment.class, Mine2Fragment.class), pages);
        // The latest permission request must contain at least these two; asking for others as well
        // still passes.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_CALL_LOG, Manifest.permission.ACCESS_FINE_LOCATION)));
        // Selecting tab 3 must move the main pager to page 3, which checks that the tabs and the
        // pager are linked.
        tabs.getTabAt(3).select();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void categoriesBecomePagesAndTheCategoryButtonJumps() {
        Main2Fragment home = home();
        View v = home.getView();
        TabLayout tabs = v.findViewById(R.id.main_magic_indicator);
        // The four categories the test server returns become four tabs, titled by the categories'
        // names.
        assertEquals(4, tabs.getTabCount());
        assertEquals("数码", tabs.getTabAt(2).getText());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager(v).getAdapter();
        assertTrue(pages.getItem(0) instanceof MainItem4Fragment);
        for (int i = 0; i < 4; i++) {
            // Position 0 is a MainItem4Fragment and positions 1 to 3 are MainItem3Fragment; each
            // page gets its category id in the cid argument, 1 to 4 for positions 0 to 3.
            assertEquals(i > 0, pages.getItem(i) instanceof MainItem3Fragment);
            assertEquals(String.valueOf(i + 1), pages.getItem(i).getArguments().getString("cid"));
        }
        v.findViewById(R.id.main_class).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.category_grid);
        assertEquals("美食", grid.getAdapter().getItem(3));
        // Choosing cell 3 must both move the pager to page 3 and close the dialog, as
        // DialogCategory calls its listener and then dismisses.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, pager(v).getCurrentItem());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedEmptyOrFailedCategoriesLeaveNoPages() throws Exception {
        // One server answers every path: under /empty/ with a successful but empty list, elsewhere
        // with a refusal, code 0, carrying one category.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] b = (ex.getRequestURI().getPath().startsWith("/empty/") ? "{\"code\":1,\"data\":[]}"
                    : "{\"code\":0,\"msg\":\"no\",\"data\":[{\"id\":9,\"name\":\"x\"}]}").getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        refusing.start();
        try {
            String base = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
            // Three cases in turn: a refusal, an empty list, and port 1, where nothing listens so
            // the call fails; each must leave the pager without an adapter.
            for (String url : new String[]{base, base + "empty/", "http://127.0.0.1:1/"}) {
                useShop(url);
                Main2Fragment home = host(new Main2Fragment());
                settle();
                assertNull(pager(home.getView()).getAdapter());
                home.getView().findViewById(R.id.main_class).performClick();
                // With no pages the category button must not open a dialog; none has been shown in
                // this test, so the latest dialog stays null.
                assertNull(ShadowDialog.getLatestDialog());
            }
        } finally {
            refusing.stop(0);
        }
    }

    private static <F extends Fragment> F page(F page) {
        // Each category page reads the cid argument, so pages built here all get category 1.
        page.setArguments(cid("1"));
        return page;
    }

    @Test
    public void pagesLeftBeforeTheirRepliesDropThem() throws Exception {
        // The home and each of the four kinds of category page must cope with a refusal that
        // arrives after the page has been removed.
        leaveBeforeReplies("{\"code\":0}", new Main2Fragment(), page(new MainItem4Fragment()), page(new MainItem3Fragment()),
                page(new MainItemFragment()), page(new MainItem2Fragment()));
    }

    @Test
    public void firstPageShowsBannersLinksFlipperAndGoodsOfItsCategory() {
        Main2Fragment home = home();
        View v = ((FragmentPagerAdapter) pager(home.getView()).getAdapter()).getItem(0).getView();
        ViewPager tb = v.findViewById(R.id.mn_banner1), links = v.findViewById(R.id.mn_banner2), jd = v.findViewById(R.id.mn_banner3);
        RecyclerView goods = v.findViewById(R.id.goods_recyclerview);
        // Each of the four views gets its adapter when its own reply arrives, in any order, so the
        // test waits for all of them.
        waitUntil(() -> tb.getAdapter() != null && jd.getAdapter() != null && links.getAdapter() != null && goods.getAdapter() != null);
        ViewGroup dots1 = v.findViewById(R.id.banner1_dot);
        assertEquals(2, dots1.getChildCount());
        assertEquals(1, ((ViewGroup) v.findViewById(R.id.banner3_dot)).getChildCount());
        // The top banner starts at position 400 rather than 0; its dot row holds one dot per
        // banner, two here, while the links pager has one page and one dot.
        assertEquals(400, tb.getCurrentItem());
        assertEquals(1, links.getAdapter().getCount());
        assertEquals(1, ((ViewGroup) v.findViewById(R.id.banner2_dot)).getChildCount());
        ViewFlipper flipper = v.findViewById(R.id.main_filpper);
        assertEquals(3, flipper.getChildCount());
        // The flipper holds three items and must already be flipping once its data has arrived.
        assertTrue(flipper.isFlipping());
        assertEquals(3, goods.getAdapter().getItemCount()); // the goods of cid 1 only
        // Moving the top banner to 401 must turn the second dot white, the first grey, and set the
        // home fragment's background colour, so banner changes reach the parent's background view.
        tb.setCurrentItem(401, false);
        assertTrue(shows(dots1.getChildAt(1), R.mipmap.dot_white));
        assertTrue(shows(dots1.getChildAt(0), R.mipmap.dot_gray));
        assertEquals(0xAACDA1F8, background(home.getView()));
        assertEquals(8, dots1.getChildAt(0).getWidth()); // as big as its picture
        // two pages away and back: the page keeps its view and its goods
        pager(home.getView()).setCurrentItem(2, false);
        pager(home.getView()).setCurrentItem(0, false);
        // settle lets the returning page's work and any reply it triggers finish before the checks
        // below.
        settle();
        // The very same view object must come back, so the page was kept, not rebuilt, while two
        // pages away.
        assertSame(v, ((FragmentPagerAdapter) pager(home.getView()).getAdapter()).getItem(0).getView());
        assertEquals(3, goods.getAdapter().getItemCount());
    }

    @Test
    public void otherPageShowsLinkGridAndGoodsOfItsCategory() {
        Main2Fragment home = home();
        ViewPager pager = pager(home.getView());
        // Selecting page 1 makes the pager create that page; getItem(1) must return the instance
        // the pager shows, since its view is read next.
        pager.setCurrentItem(1);
        View v = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView links = v.findViewById(R.id.mn2_banner1), goods = v.findViewById(R.id.mn2_banner2);
        // Both lists fill from separate replies, so the test waits until each has an adapter.
        waitUntil(() -> links.getAdapter() != null && goods.getAdapter() != null);
        assertEquals(4, links.getAdapter().getItemCount());
        assertEquals(1, goods.getAdapter().getItemCount());
        // Page 1 shows four link entries and the single good of its category, whose title must
        // match the server's.
        assertEquals("碎花连衣裙 夏季", ((MainGoodsAdapter) goods.getAdapter()).getList().get(0).title);
    }

    @Test
    public void bannerAndLinkGridItemsOpenTheirLinkInWebActivity() {
        Main2Fragment home = home();
        View v = ((FragmentPagerAdapter) pager(home.getView()).getAdapter()).getItem(0).getView();
        ViewPager jd = v.findViewById(R.id.mn_banner3), links = v.findViewById(R.id.mn_banner2);
        // Both pagers create their child views only after their data arrives, so the test waits
        // until there is something to click.
        waitUntil(() -> jd.getChildCount() > 0 && links.getChildCount() > 0);
        jd.getChildAt(0).performClick();
        Intent web = nextStarted(home.getActivity());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The banner's link reaches WebActivity in the url extra.
        assertEquals("https://shop.example/event/jd1", web.getStringExtra("url"));
        RecyclerView grid = links.getChildAt(0).findViewById(R.id.recy_type);
        // The link grid's item views exist only after layout runs on the looper, so the test waits
        // for the holder at position 1.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://shop.example/chain/jd", nextStarted(home.getActivity()).getStringExtra("url"));
    }

    private static Bundle cid(String cid) {
        Bundle b = new Bundle();
        b.putString("cid", cid);
        return b;
    }

    @Test
    public void bindingVariantsWorkAsPagesOfTheHome() throws Exception {
        useShop("http://127.0.0.1:1/"); // the home's own categories fail, so the pager is free
        Main2Fragment home = host(new Main2Fragment());
        // Restored right after hosting, so the category pages added next load from the usual shop
        // server while the home keeps its empty pager.
        useShop(shopUrl);
        MainItemFragment ads = new MainItemFragment();
        ads.setArguments(cid("1"));
        MainItem2Fragment goods = new MainItem2Fragment();
        goods.setArguments(cid("3"));
        // Three blank AdBeans serve only as tab titles for the three pages.
        ArrayList<AdBean> titles = new ArrayList<>(Arrays.asList(new AdBean(), new AdBean(), new AdBean()));
        pager(home.getView()).setAdapter(new MainFragmentAdapter(home.getChildFragmentManager(),
                Arrays.<Fragment>asList(ads, goods, new WhiteFragment()), titles));
        waitUntil(() -> ads.getView() != null && goods.getView() != null
                && ((ViewPager) ads.getView().findViewById(R.id.mn_banner1)).getAdapter() != null
                && ((RecyclerView) goods.getView().findViewById(R.id.mn2_banner2)).getAdapter() != null);
        assertEquals(1, ((RecyclerView) goods.getView().findViewById(R.id.mn2_banner2)).getAdapter().getItemCount());
        ViewPager tb = ads.getView().findViewById(R.id.mn_banner1);
        // On a MainItemFragment page the top banner starts at 1000, where MainItem4Fragment starts
        // at 400.
        assertEquals(1000, tb.getCurrentItem());
        assertEquals(2, ((ViewGroup) ads.getView().findViewById(R.id.banner1_dot)).getChildCount());
        assertEquals(3, ((ViewGroup) ads.getView().findViewById(R.id.main_filpper)).getChildCount());
        tb.setCurrentItem(1001, false);
        // Banner changes on this page must also reach the home fragment's background view.
        assertEquals(0xAACDA1F8, background(home.getView()));
        pager(home.getView()).setCurrentItem(2, false);
        pager(home.getView()).setCurrentItem(0, false);
        settle();
        // Leaving the page and coming back must not add its dots again: there are still two.
        assertEquals(2, ((ViewGroup) ads.getView().findViewById(R.id.banner1_dot)).getChildCount());
    }
}
