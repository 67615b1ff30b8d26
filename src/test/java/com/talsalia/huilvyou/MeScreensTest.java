/*
 * Covers the account screens opened from the "me" tab: card recharge, wallet, settings with avatar
 * upload and logout, invite sharing, tutorial and notice lists, feedback, about text and the
 * update check. Each test seeds a login or server data, launches the activity, acts through its
 * views, and polls for toasts, text or finishing while replies arrive. Results meant for a calling
 * screen are handed back with receiveResult. Persistence is checked by reloading AppSettings from
 * SharedPreferences or, for feedback, by reading the server's db field through reflection.
 */
package com.talsalia.huilvyou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talsalia.huilvyou.activity.*;
import com.talsalia.huilvyou.tools.Common;
import com.talsalia.huilvyou.tools.SPUtils;
import com.talsalia.huilvyou.ui.UpdateManager;
import com.talsalia.huilvyou.ui.dialog.DialogConfirm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The "me" screens reached from Mine2Fragment, against the server stand-in. */
public class MeScreensTest extends AppTest {

    /**
     * Sets the text of the EditText with this id; the cast throws if the id names another kind of
     * view.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Presses OK on the most recently shown dialog. That dialog's layout must contain dialog_ok,
     * or findViewById returns null and the click throws.
     */
    static void okDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void rechargeWithCard() {
        signIn("13800000001", "123456");
        // The attempts run in order. Empty fields are refused locally, then a used card, then a
        // wrong password, each with a toast while the screen stays open. Only the added card with
        // its own password finishes the screen.
        server.addCard("88880001", "1234", "50");
        Activity a = launch(RechargeActivity.class);
        a.findViewById(R.id.recharge_submit).performClick();
        assertEquals("请输入卡号和密码", toast());
        type(a, R.id.recharge_cardnum, "88880003");
        type(a, R.id.recharge_cardpwd, "0000");
        a.findViewById(R.id.recharge_submit).performClick();
        waitUntil(() -> "该卡已使用".equals(toast()));
        type(a, R.id.recharge_cardnum, "88880001");
        type(a, R.id.recharge_cardpwd, "9999");
        a.findViewById(R.id.recharge_submit).performClick();
        waitUntil(() -> "卡号或密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        type(a, R.id.recharge_cardpwd, "1234");
        a.findViewById(R.id.recharge_submit).performClick();
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The success toast is still the latest one after the activity finishes, so it is read
        // after the wait.
        assertEquals("充值成功，到账50元", toast());
    }

    @Test
    public void walletShowsBalanceAndRefreshesAfterRecharge() {
        signIn("13800000001", "123456");
        Activity w = launch(WalletActivity.class);
        waitUntil(() -> text(w.getWindow().getDecorView(), R.id.wallet_balance).equals("余额：0.00元"));
        // The expected expiry goes through the same Common.getDate formatter, so this check holds
        // in any time zone.
        assertEquals("有效期至：" + Common.getDate("1893427200"), text(w.getWindow().getDecorView(), R.id.wallet_date));
        w.findViewById(R.id.wallet_recharge).performClick();
        // The wallet starts the recharge for a result. The test launches RechargeActivity with
        // that same intent, then passes its result code back. The wallet then refetches its
        // balance: 0.00 + 100 = 100.00.
        Intent i = nextStarted(w);
        server.addCard("88880002", "5678", "100");
        Activity r = launch(RechargeActivity.class, i);
        type(r, R.id.recharge_cardnum, "88880002");
        type(r, R.id.recharge_cardpwd, "5678");
        r.findViewById(R.id.recharge_submit).performClick();
        waitUntil(r::isFinishing);
        shadowOf(w).receiveResult(i, shadowOf(r).getResultCode(), null);
        waitUntil(() -> text(w.getWindow().getDecorView(), R.id.wallet_balance).equals("余额：100.00元"));
    }

    @Test
    public void settingChangesAvatarAndLogsOut() throws Exception {
        signIn("13800000001", "123456");
        AppSettings.inst().nickname = "张小明";
        Activity a = launch(SettingActivity.class);
        assertEquals("张小明", text(a.getWindow().getDecorView(), R.id.setting_nickname));
        // Changing the head picture opens an ACTION_GET_CONTENT picker. The test registers a
        // five-byte stream under a content URI and returns that URI as the pick, so the upload
        // reads exactly those bytes.
        a.findViewById(R.id.setting_change_head).performClick();
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[] img = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://pics/head");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(img));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // String.valueOf turns a still-null headurl into "null", so the poll does not throw while
        // waiting.
        waitUntil(() -> String.valueOf(AppSettings.inst().headurl).contains("avatar/"));
        // Downloads the uploaded avatar and compares it byte for byte with what was picked.
        assertArrayEquals(img, new OkHttpClient().newCall(new Request.Builder().url(AppSettings.inst().headurl).build())
                .execute().body().bytes());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String url = AppSettings.inst().headurl;
        // Clearing first and then restoring from saveinfo proves the new head URL was saved, not
        // just held in memory.
        AppSettings.restore("{}");
        AppSettings.restore((String) SPUtils.get(a, "saveinfo", ""));
        assertEquals(url, AppSettings.inst().headurl);

        // Logout asks for confirmation. After OK the activity finishes, and the saved settings
        // hold no login and an empty phone.
        a.findViewById(R.id.setting_logout).performClick();
        okDialog();
        assertTrue(a.isFinishing());
        AppSettings.restore((String) SPUtils.get(a, "saveinfo", ""));
        assertFalse(AppSettings.inst().isLogin());
        assertEquals("", AppSettings.inst().phone);
    }

    @Test
    public void shareSendsInviteCode() {
        // Set before launch, because the share screen shows the code as soon as it opens.
        AppSettings.inst().invate_code = "HL0001";
        Activity a = launch(ShareActivity.class);
        assertEquals("HL0001", text(a.getWindow().getDecorView(), R.id.share_code));
        a.findViewById(R.id.share_button).performClick();
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("HL0001"));
    }

    @Test
    public void noviceOpensTutorial() {
        Activity a = launch(NoviceActivity.class);
        ListView list = a.findViewById(R.id.novice_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A null view is passed, and position 1, the second tutorial entry, goes to the item
        // listener.
        list.performItemClick(null, 1, 1);
        Intent i = nextStarted(a);
        assertEquals(WebTitleActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("如何开通商铺", i.getStringExtra("title"));
        assertEquals("https://app.example/help/shop", i.getStringExtra("url"));
    }

    @Test
    public void newsShowsNotices() {
        signIn("13800000001", "123456");
        Activity a = launch(NewsActivity.class);
        ListView list = a.findViewById(R.id.news_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Builds the first row straight from the adapter instead of waiting for layout, then reads
        // the notice text from android.R.id.text2.
        assertEquals("本周六凌晨2点至4点系统维护。", text(list.getAdapter().getView(0, null, list), android.R.id.text2));
    }

    @Test
    public void feedbackIsStored() throws Exception {
        signIn("13800000001", "123456");
        Activity a = launch(FeedbackActivity.class);
        a.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入反馈内容", toast());
        type(a, R.id.feedback_text, "回拨很清楚");
        a.findViewById(R.id.feedback_send).performClick();
        waitUntil(a::isFinishing);
        assertEquals("感谢您的反馈", toast());
        // The feedback is checked in the server's private db JSON, reached by reflection.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        assertTrue(((JsonObject) db.get(server)).get("feedback").toString().contains("回拨很清楚"));
    }

    @Test
    public void aboutShowsText() {
        signIn("13800000001", "123456");
        Activity a = launch(AboutActivity.class);
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.about_text).contains("service@app.example"));
    }

    @Test
    public void updateOffersNewerVersionElseUpToDate() {
        signIn("13800000001", "123456");
        Activity a = launch(FragmentActivity.class);
        // UpdateManager runs against a bare FragmentActivity. With version "100" a confirm dialog
        // appears and OK starts ACTION_VIEW on the APK URL. With "110" only the up-to-date toast
        // is shown.
        new UpdateManager(a, AppSettings.inst().update_url, "100").checkUpdate();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogConfirm);
        okDialog();
        Intent view = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/download/huilvyou-1.1.0.apk", view.getDataString());
        new UpdateManager(a, AppSettings.inst().update_url, "110").checkUpdate();
        waitUntil(() -> "已是最新版本".equals(toast()));
    }
}
