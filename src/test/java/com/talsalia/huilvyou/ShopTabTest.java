/*
 * Tests the shop tab's MainFragment around the single X5WebView kept on App. Hosting the fragment
 * loads the shop home page, moves the web view into the main_web container and hides the loading
 * view. Buttons and overridden links open WebActivity. Detaching and reattaching rebuilds the view
 * around the same web view. Removing the fragment takes the web view out and leaves it on an
 * App-based context, after which the next hosted tab takes it over.
 */
package com.talsalia.huilvyou;

import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsalia.huilvyou.activity.WebActivity;
import com.talsalia.huilvyou.fragment.MainFragment;
import com.talsalia.huilvyou.ui.X5WebView;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The shop web tab. */
public class ShopTabTest extends AppTest {

    /**
     * Presses a view in the fragment, asserts that the next started activity is WebActivity, and
     * returns its intent so the caller can check the url.
     */
    private static Intent click(MainFragment shop, int id) {
        shop.getView().findViewById(id).performClick();
        Intent web = nextStarted(shop.getActivity());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    @Test
    public void showsTheSharedWebViewAndOpensItsLinksInWebActivity() {
        MainFragment shop = host(new MainFragment());
        X5WebView x5 = App.getInst().webview;
        // The shadow of this WebView records the last loaded URL and the WebViewClient that was
        // set.
        WebView web = (WebView) x5.getView(); // the system web view that X5 falls back to
        assertEquals("https://shop.example/", shadowOf(web).getLastLoadedUrl());
        waitUntil(() -> x5.getParent() == shop.getView().findViewById(R.id.main_web));
        assertEquals(View.GONE, shop.getView().findViewById(R.id.loading).getVisibility());

        Intent gift = click(shop, R.id.main_gift);
        assertEquals("https://shop.example/invitation", gift.getStringExtra("url"));
        assertTrue(gift.getBooleanExtra("nomore", false));
        assertEquals("https://shop.example/user/lottery", click(shop, R.id.found_luck).getStringExtra("url"));
        assertEquals("https://shop.example/index.php/goods/s", click(shop, R.id.main_search).getStringExtra("url"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The home URL stays in the web view, so false is returned and nothing starts. Any other
        // shop URL returns true and opens in WebActivity.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://shop.example/"));
        assertNull(nextStarted(shop.getActivity()));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.example/goods/7"));
        assertEquals("https://shop.example/goods/7", nextStarted(shop.getActivity()).getStringExtra("url"));

        // left and shown again: the view is made anew around the same web view
        FragmentManager fm = shop.getActivity().getSupportFragmentManager();
        // commitNow runs each transaction at once, so the wait that follows sees the rebuilt view.
        fm.beginTransaction().detach(shop).commitNow();
        fm.beginTransaction().attach(shop).commitNow();
        waitUntil(() -> x5.getParent() == shop.getView().findViewById(R.id.main_web));
        assertSame(x5, App.getInst().webview);

        // left for good: the web view leaves its layout and lets go of its activity
        fm.beginTransaction().remove(shop).commitNow();
        assertNull(x5.getParent());
        // The web view's context is a wrapper whose base is the App, so it holds no activity once
        // the tab is gone.
        assertSame(App.getInst(), ((ContextWrapper) x5.getContext()).getBaseContext());
        // the next shop tab's activity opens its links, and one left within 500 ms takes nothing from it
        MainFragment next = host(new MainFragment()), quick = host(new MainFragment());
        // quick is removed right after it is hosted. settle then lets pending delayed work run, so
        // a late grab of the web view by quick would show up in the check.
        quick.getFragmentManager().beginTransaction().remove(quick).commitNow();
        waitUntil(() -> x5.getParent() == next.getView().findViewById(R.id.main_web));
        settle();
        assertSame(next.getView().findViewById(R.id.main_web), x5.getParent());
        // The same client now starts WebActivity from next's activity, the current host.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.example/goods/8"));
        assertEquals("https://shop.example/goods/8", nextStarted(next.getActivity()).getStringExtra("url"));
    }
}
