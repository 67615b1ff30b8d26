/*
 * Checks the "me" tab as hosted by MainActivity. openMine moves the pager to the page of
 * Mine2Fragment and keeps that fragment's view in a field. click presses an entry and reads the
 * intent the host activity records. One test covers the figures, copying, dialing, every entry's
 * target, and the refresh after results return. Another checks that logged-out entries ask for
 * login with request 100 and refresh after login. A third hands fresh fragments to
 * leaveBeforeReplies.
 */
package com.talsalia.huilvyou;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talsalia.huilvyou.activity.*;
import com.talsalia.huilvyou.fragment.Mine2Fragment;
import com.talsalia.huilvyou.http.ApiManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab as MainActivity hosts it. */
public class MineTest extends AppTest {
    /**
     * Both fields are set by openMine, which must run before click.
     */
    MainActivity main;
    View v;

    void openMine() {
        main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(5);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Mine2Fragment) v = f.getView();
        }
    }

    /**
     * Fragments start activities through their host, so the request is recorded on main. The
     * result is null when the click started nothing, which makes the caller's .intent throw.
     */
    IntentForResult click(int id) {
        v.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void showsFiguresOpensEntriesAndRefreshes() throws Exception {
        signIn("13800000001", "123456");
        // Tops up 20 before opening, so the balance starts at 20.00.
        topUp("20");
        openMine();
        waitUntil(() -> text(v, R.id.fx_tixian).equals("¥ 120.50") && text(v, R.id.mine_nickname).equals("张小明")
                && text(v, R.id.mine_balance).equals("通话余额：20.00元"));
        assertEquals("HL0001", text(v, R.id.mine_invite_code));
        assertEquals("超级会员", text(v, R.id.mine_level));
        assertEquals("粉丝：3", text(v, R.id.mine_fans));
        assertEquals("¥ 11.44", text(v, R.id.fx_yugu));
        assertEquals("¥ 12.95", text(v, R.id.fx_shangyue));
        assertEquals("¥ 26.08", text(v, R.id.fx_lishi));
        waitUntil(() -> ((ViewPager) v.findViewById(R.id.mine_recyclerView)).getAdapter() != null
                && ((ViewPager) v.findViewById(R.id.mine_recyclerView2)).getAdapter() != null);

        click(R.id.mine_invite_copy);
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HL0001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        AppSettings.inst().hotline = "400-800-1234";
        click(R.id.mine_banner44);
        // The hotline entry first shows a confirm dialog; ACTION_DIAL with the number starts only
        // after OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // ids[i] must open screens[i]; the two arrays are paired by index and must stay the same
        // length.
        int[] ids = {R.id.mine_banner33, R.id.mine_banner32, R.id.mine_banner14, R.id.mine_banner11, R.id.mine_banner2,
                R.id.mine_banner34, R.id.fx_tixian, R.id.mine_banner_news, R.id.mine_my_feedback, R.id.mine_ui};
        Class<?>[] screens = {MyShopListActivity.class, MyCouponsActivity.class, CouponsActivity.class,
                MyFansActivity.class, MyOrderActivity.class, MyProfitActivity.class, ScashActivity.class,
                NewsActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(ids[i]).intent.getComponent().getClassName());
        }
        assertEquals("https://admin.example/find", click(R.id.mine_banner42).intent.getStringExtra("url"));
        v.findViewById(R.id.mine_pic).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.talsalia.huilvyou.ui.dialog.DialogConfirm
                && ShadowDialog.getLatestDialog().isShowing());

        // a recharge made in RechargeActivity (result 101) shows in the balance
        IntentForResult recharge = click(R.id.mine_balance);
        // A request started from a fragment carries the fragment's index in the upper 16 bits, so
        // masking with 0xffff recovers the fragment's own code, 101.
        assertEquals(101, recharge.requestCode & 0xffff);
        // Tops up on the server while the recharge screen is nominally open. RESULT_OK then makes
        // the tab refetch: 20 + 50 = 70.00.
        topUp("50");
        shadowOf(main).receiveResult(recharge.intent, Activity.RESULT_OK, null);
        waitUntil(() -> text(v, R.id.mine_balance).equals("通话余额：70.00元"));
        // and a withdrawal made in ScashActivity (result 101) in 提现
        IntentForResult cash = click(R.id.fx_tixian);
        // Withdraws 20.50 directly through the shop service; after the result the tab shows 120.50
        // - 20.50 = 100.00.
        ApiManager.getInstance().getShopService().getScash(AppSettings.inst().token, "20.50").execute();
        shadowOf(main).receiveResult(cash.intent, Activity.RESULT_OK, null);
        waitUntil(() -> text(v, R.id.fx_tixian).equals("¥ 100.00"));
    }

    @Test
    public void leftBeforeItsRepliesOrFailuresTheTabDropsThemAndStopsItsCarousel() throws Exception {
        // Runs the check twice, each on its own new Mine2Fragment: once with a reply body of code
        // 0 and once with null.
        leaveBeforeReplies("{\"code\":0}", new Mine2Fragment());
        leaveBeforeReplies(null, new Mine2Fragment());
    }

    @Test
    public void entriesAskForLoginAndLoginRefreshes() {
        openMine();
        IntentForResult r = null;
        // Without a login, each of these entries starts LoginActivity with request 100 instead of
        // its own screen. r keeps the last request.
        for (int id : new int[]{R.id.mine_banner33, R.id.mine_scash, R.id.mine_balance, R.id.mine_head,
                R.id.mine_banner_news, R.id.mine_my_feedback, R.id.mine_ui, R.id.mine_pic}) {
            r = click(id);
            assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
            assertEquals(100, r.requestCode & 0xffff);
        }
        signIn("13800000001", "123456");
        // After signing in, returning RESULT_OK for the last login request makes the tab reload
        // the nickname, cash and balance.
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, null);
        waitUntil(() -> text(v, R.id.mine_nickname).equals("张小明") && text(v, R.id.fx_tixian).equals("¥ 120.50")
                && text(v, R.id.mine_balance).equals("通话余额：0.00元"));
    }
}
