package com.talsalia.huilvyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import com.talsalia.huilvyou.http.ApiManager;
import com.talsalia.huilvyou.uc.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

import static com.talsalia.huilvyou.activity.MeCallsKt.signedCode;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one server stand-in for the whole run, the app's URL settings pointing
 * at it, and its seed state and the saved login reset before each test; no test ends with the app's work
 * still under way.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StubServer server;
    private static final List<Activity> opened = new ArrayList<>();

    @Before
    public void resetServerAndLogin() throws ReflectiveOperationException {
        if (server == null) {
            server = StubServer.start(0);
            pointAt("http://127.0.0.1:" + server.port() + "/");
        }
        server.reset();
        AppSettings.restore("{}");
    }

    /**
     * What reaches the main looper after a test runs in the next test's set-up, before that test's app
     * exists. So every page the test opened is hidden, as a pager hides a page that leaves the screen (that
     * stops the discover, district and me tabs' carousel timers), and the test waits until the app's
     * requests, image loads, threads and timers are done and what they posted has run.
     */
    @After
    public void finishAppWork() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            assertTrue("app work still running", System.currentTimeMillis() < end);
            for (Activity a : opened) {
                if (a instanceof FragmentActivity) {
                    hide(((FragmentActivity) a).getSupportFragmentManager());
                }
            }
            main.idle();
            Thread.sleep(5);
        } while (appBusy() || !main.isIdle());
        opened.clear();
    }

    private static void hide(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            f.setUserVisibleHint(false);
            hide(f.getChildFragmentManager());
        }
    }

    /**
     * A call counts from its enqueue until its callback has posted the reply, a Glide job until its result
     * has been handled on the main thread.
     */
    private static boolean appBusy() throws ReflectiveOperationException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().matches("(Thread|Timer)-\\d+")) {
                return true; // the app's one-off threads (news channels, location) and carousel timers
            }
        }
        List<OkHttpClient> clients = new ArrayList<>();
        for (Object service : new Object[]{ApiManager.getInstance().getApiService(), ApiManager.getInstance().getShopService()}) {
            Object handler = Proxy.getInvocationHandler(service);
            clients.add((OkHttpClient) ((Retrofit) field(handler.getClass(), handler, "this$0")).callFactory());
        }
        clients.add((OkHttpClient) field(RequestManager.class, RequestManager.getInstance(), "client"));
        for (OkHttpClient c : clients) {
            if (c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount() > 0) {
                return true;
            }
        }
        Object glide = field(Glide.class, null, "glide");
        if (glide == null) {
            return false;
        }
        Object engine = field(Glide.class, glide, "engine");
        Object jobs = field(engine.getClass(), engine, "jobs");
        return !((Map<?, ?>) field(jobs.getClass(), jobs, "jobs")).isEmpty()
                || !((Map<?, ?>) field(jobs.getClass(), jobs, "onlyCacheJobs")).isEmpty();
    }

    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Points the app at the server at base. */
    static void pointAt(String base) throws ReflectiveOperationException {
        System.setProperty("huilvyou.api", base + "api/");
        System.setProperty("huilvyou.shop", base + "shop/");
        System.setProperty("huilvyou.news", base + "news/");
        newServices();
    }

    /** ApiManager builds its services anew, on the URL settings, on next use. */
    static void newServices() throws ReflectiveOperationException {
        for (String name : new String[]{"apiServiceInstance", "shopServiceInstance"}) {
            Field f = ApiManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(ApiManager.getInstance(), null);
        }
    }

    /**
     * Hosts the pages and lets them ask for their data from a server that holds every reply, then takes
     * them away before the replies arrive: this reply to each call, or a dropped connection when it is null.
     */
    public static void leaveBeforeReplies(String reply, Fragment... pages) throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        HttpServer held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/", ex -> {
            try {
                go.await();
                if (reply != null) {
                    ex.sendResponseHeaders(200, reply.getBytes().length);
                    ex.getResponseBody().write(reply.getBytes());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.close();
        });
        held.start();
        pointAt("http://127.0.0.1:" + held.getAddress().getPort() + "/");
        try {
            for (Fragment page : pages) {
                host(page);
            }
            shadowOf(Looper.getMainLooper()).idle(); // what they post runs: all their calls wait
            for (Fragment page : pages) {
                page.getFragmentManager().beginTransaction().remove(page).commitNow();
            }
            go.countDown();
            settle();
        } finally {
            held.stop(0);
            pointAt("http://127.0.0.1:" + server.port() + "/");
        }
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
        opened.add(controller.get());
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
