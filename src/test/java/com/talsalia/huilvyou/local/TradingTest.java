/*
 * Tests the trading tab: locating the user, the ads, the shop types and the shop pages for each
 * type. AMapLocationClient in stubs takes the LocationManager's last known fix from an enabled
 * provider, then asks a Geocoder for the street and city. The Places shadow makes every Geocoder
 * return the Address that locate sets. The shadow LocationManager controls whether GPS is enabled
 * and what fix it holds. Each test opens the tab with tab(2), then drives the location label, the
 * search and add buttons, or the list for one type.
 */
package com.talsalia.huilvyou.local;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talsalia.huilvyou.AppSettings;
import com.talsalia.huilvyou.AppTest;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.LoginActivity;
import com.talsalia.huilvyou.activity.SearchActivity;
import com.talsalia.huilvyou.activity.ShopDetailActivity;
import com.talsalia.huilvyou.activity.ShopOpenActivity;
import com.talsalia.huilvyou.fragment.TdItemFragment;
import com.talsalia.huilvyou.fragment.TradingFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs the Places shadow for every test in the class, so Geocoder lookups are answered from
 * the found field.
 */
@Config(shadows = TradingTest.Places.class)
public class TradingTest extends TabTest {
    static final String GPS = LocationManager.GPS_PROVIDER;

    /** Every Geocoder (the AMap stand-in makes its own) finds this. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static so that locate, on the main thread, can set it before the client's background
         * thread builds its own Geocoder and reads it.
         */
        static Address found;

        /**
         * Returns a one-element list whatever the coordinates and max are.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return Arrays.asList(found);
        }
    }

    /**
     * The shadow of the activity's LocationManager, used to enable providers and plant a last
     * known fix.
     */
    static ShadowLocationManager lm(Activity a) {
        return shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
    }

    /** Location on and allowed, at an address with this street and city. */
    static void locate(Activity a, String street, String city) {
        // Grants fine location and enables GPS, then plants a fix at 30.26, 120.15 for the
        // client's lastKnown to find. The thoroughfare and locality become the client's street and
        // city.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lm(a).setProviderEnabled(GPS, true);
        Location fix = new Location(GPS);
        fix.setLatitude(30.26);
        fix.setLongitude(120.15);
        lm(a).setLastKnownLocation(GPS, fix);
        Places.found = new Address(Locale.CHINA);
        Places.found.setThoroughfare(street);
        Places.found.setLocality(city);
    }

    @Test
    public void districtLocatesShowsAdsAndTypesSearchesAndOpensShop() {
        // Position 2 is the trading tab.
        TradingFragment f = tab(2);
        Activity a = f.getActivity();
        locate(a, "北山街", "杭州市");
        View v = f.getView();
        TextView where = v.findViewById(R.id.trading_location);
        where.performClick(); // again, now with the fix set
        ViewPager ads = v.findViewById(R.id.trading_vp);
        TabLayout types = v.findViewById(R.id.trading_tab1);
        // The street comes from the Places address, and the ad pager and the three types arrive by
        // separate replies, so all three are awaited together.
        waitUntil(() -> "北山街".equals(where.getText().toString()) && ads.getAdapter() != null && types.getTabCount() == 3);
        // With a street present the fix's coordinates are saved in AppSettings; the city-only case
        // below leaves lat at 0.
        assertEquals(30.26, AppSettings.inst().lat, 0);
        assertEquals(120.15, AppSettings.inst().lng, 0);
        int first = ads.getCurrentItem();
        // The ad pager advances one page without input.
        waitUntil(() -> ads.getCurrentItem() == first + 1);

        v.findViewById(R.id.trading_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        v.findViewById(R.id.trading_add).performClick(); // not logged in
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started from the fragment, and the support library puts the fragment's
        // index in the high 16 bits of the request code, so only the low 16 bits hold the 100.
        assertEquals(100, login.requestCode & 0xffff);
        // After sign-in the same button opens the shop form with the three types' names and ids as
        // parallel lists.
        signIn("13800000001", "123456");
        v.findViewById(R.id.trading_add).performClick();
        Intent open = nextStarted(a);
        assertEquals(ShopOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList("美食", "酒店", "休闲娱乐"), open.getStringArrayListExtra("shoptype"));
        assertEquals(Arrays.asList("1", "2", "3"), open.getStringArrayListExtra("shoptypeid"));
    }

    @Test
    public void districtFallsBackWhenLocationOffOrDeniedCityWithoutStreet() {
        TradingFragment f = tab(2);
        Activity a = f.getActivity();
        // GPS is switched off before the first click, and no location permission has been granted
        // yet.
        lm(a).setProviderEnabled(GPS, false);
        TextView where = f.getView().findViewById(R.id.trading_location);
        TabLayout types = f.getView().findViewById(R.id.trading_tab1);
        waitUntil(() -> types.getTabCount() == 3);
        // Toasts are cleared before each click so the one checked comes from that click.
        ShadowToast.reset();
        where.performClick(); // off
        // With no usable location the label keeps its default district, and a toast reports
        // location as off.
        assertEquals("顺德区", where.getText().toString());
        assertEquals("定位服务未开启", toast());
        ShadowToast.reset();
        lm(a).setProviderEnabled(GPS, true); // on, but not allowed
        where.performClick();
        assertEquals("顺德区", where.getText().toString());
        assertEquals("定位服务未开启", toast());
        // allowed, no street: the city, no position saved
        locate(a, null, "杭州市");
        where.performClick();
        // The wait covers the client's background thread and its posted callback. lat is compared
        // to 0 with no tolerance.
        waitUntil(() -> "杭州市".equals(where.getText().toString()));
        assertEquals(0, AppSettings.inst().lat, 0);
    }

    @Test
    public void leftDistrictDropsLateFixAndAdsAndStopsItsCarousel() throws Exception {
        TradingFragment f = tab(2);
        FragmentActivity a = f.getActivity();
        locate(a, "北山街", "杭州市");
        TextView where = f.getView().findViewById(R.id.trading_location);
        ViewPager ads = f.getView().findViewById(R.id.trading_vp);
        waitUntil(() -> "北山街".equals(where.getText().toString()) && ads.getAdapter() != null);
        where.performClick(); // a fix
        // initAd is called directly so an ads request is under way when the fragment is removed.
        f.initAd(); // and ads on their way
        // commitNow removes the fragment synchronously, before the pending fix and the ads reply
        // are delivered; settle then runs those queued callbacks.
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        settle();
        // Removing the fragment is expected to clear its carousel timer.
        assertNull(f.getTimer());
        leaveBeforeReplies("{\"code\":0}", new TradingFragment()); // and one left before it had started
    }

    @Test
    public void typePageListsShopsPageByPageAndOpensOne() throws Exception {
        // 11 more of type 1: with shops 1, 2 a page of 10 and one of 3
        Field s = AppTest.class.getDeclaredField("server"), db = StubServer.class.getDeclaredField("db");
        // The server field of AppTest is static, so it is read with a null target; its db field is
        // a JsonObject whose shops array is edited before the tab asks for shops.
        s.setAccessible(true);
        db.setAccessible(true);
        JsonArray shops = ((JsonObject) db.get(s.get(null))).getAsJsonArray("shops");
        // Ids 100 to 110 make 11 shops of type 1. The JSON uses unquoted names and single quotes,
        // which JsonParser's lenient parsing accepts.
        for (int i = 100; i < 111; i++) shops.add(new JsonParser().parse("{id:" + i + ",c_id:'1',name:'店" + i + "',online:1,lat:1,lng:1}"));
        TradingFragment f = tab(2);
        ViewPager types = f.getView().findViewById(R.id.tradding_viewpager);
        waitUntil(() -> types.getAdapter() != null);
        TdItemFragment food = page(f.getChildFragmentManager(), R.id.tradding_viewpager, 0);
        ListView list = food.getView().findViewById(R.id.td_list);
        // The first page holds 10 rows.
        waitUntil(() -> list.getCount() >= 10);
        list.setSelection(list.getCount() - 1); // the last row: next page
        waitUntil(() -> list.getCount() == 13);
        // Settling and then repeating the count checks that no further page follows the 13th row.
        settle();
        assertEquals(13, list.getCount());
        // Row 12, the last, is shop 110, the final one added above.
        list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
        Intent i = nextStarted(f.getActivity());
        assertEquals(ShopDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(110, i.getIntExtra("shopinfo", 0));
    }
}
