/*
 * Launches both web screens with their intent extras and checks that each loaded the URL it was
 * given. The titled screen must also show its title in the action bar.
 */
package com.talsalia.huilvyou;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talsalia.huilvyou.activity.WebActivity;
import com.talsalia.huilvyou.activity.WebTitleActivity;
import com.talsalia.huilvyou.ui.X5WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WebActivity ("url", "nomore") and WebTitleActivity ("title", "url"). */
public class WebTest extends AppTest {

    /**
     * Finds the WebView: the first child of the content frame is an X5WebView, and its getView
     * gives the platform WebView. Robolectric's shadow of that WebView records the last URL it was
     * asked to load, which is what the assertions compare.
     */
    static String loaded(Activity a) {
        WebView web = (WebView) ((X5WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getView();
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void webScreensLoadTheirPage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        i.putExtra("url", "https://shop.example/event/tb1");
        i.putExtra("nomore", true);
        assertEquals("https://shop.example/event/tb1", loaded(launch(WebActivity.class, i)));

        i = new Intent(RuntimeEnvironment.getApplication(), WebTitleActivity.class);
        i.putExtra("title", "佣金排行榜");
        i.putExtra("url", "https://app.example/user/leaderboard");
        WebTitleActivity a = launch(WebTitleActivity.class, i);
        assertEquals("https://app.example/user/leaderboard", loaded(a));
        assertEquals("佣金排行榜", a.getSupportActionBar().getTitle().toString());
    }
}
