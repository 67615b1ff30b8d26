package com.talsalia.huilvyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.talsalia.huilvyou.http.ApiManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static com.talsalia.huilvyou.activity.MeCallsKt.signedCode;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one server stand-in for the whole run, the app's URL settings pointing
 * at it, and its seed state and the saved login reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StubServer server;

    @Before
    public void resetServerAndLogin() {
        if (server == null) {
            server = StubServer.start(0);
            String base = "http://127.0.0.1:" + server.port() + "/";
            System.setProperty("huilvyou.api", base + "api/");
            System.setProperty("huilvyou.shop", base + "shop/");
            System.setProperty("huilvyou.news", base + "news/");
        }
        server.reset();
        AppSettings.restore("{}");
    }

    /** Runs the main looper, letting its clock move, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets queued answers and short delays run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    /** Signs in the way LoginActivity leaves it: login flag, phone and password. */
    public static void signIn(String phone, String password) {
        AppSettings.inst().setLogin(true);
        AppSettings.inst().phone = phone;
        AppSettings.inst().password = password;
    }

    /**
     * A paid call balance for the signed-in user: a card that only this call adds, recharged with the call
     * RechargeActivity makes.
     */
    public static void topUp(String value) throws IOException {
        server.addCard("7777" + value, "1234", value);
        ApiManager.getInstance().getApiService().getRecharge(AppSettings.inst().phone, AppConstants.agent_id, signedCode(),
                "7777" + value, "1234").execute();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hosts a fragment in a bare activity. */
    public static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = launch(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }
}
