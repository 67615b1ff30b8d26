/*
 * Exercises the shop-side list screens of the "me" area. Each test signs in, fetches a shop token
 * through the shop service, launches one activity and polls until its list is filled from the
 * server. It then checks rows, clicks, started intents, dialogs and toasts. Helpers pick the
 * activity's layout root and read text under it. The last test leaves out the shop token to show
 * that a shop screen then asks for login.
 */
package com.talsalia.huilvyou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talsalia.huilvyou.activity.*;
import com.talsalia.huilvyou.adapter.MycouponsAdapter;
import com.talsalia.huilvyou.bean.Coupons;
import com.talsalia.huilvyou.http.ApiManager;
import com.talsalia.huilvyou.ui.dialog.DialogQrCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" screens, opened with the main user's login and shop token as Mine2Fragment leaves them. */
public class MeListsTest extends AppTest {

    /**
     * Signs in as the app user, then stores the token from a synchronous shop login call in
     * AppSettings, where the shop screens read it. A reply with no body would throw here on the
     * field access.
     */
    static void shopLogin() throws Exception {
        signIn("13800000001", "123456");
        AppSettings.inst().token = ApiManager.getInstance().getShopService()
                .getShopLogin("13800000001", "123456").execute().body().token;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V content(Activity a) {
        return (V) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Reads the text of a view by id, searching the whole content frame.
     */
    static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    @Test
    public void myShopsOpenTheirCouponPage() throws Exception {
        shopLogin();
        MyShopListActivity a = launch(MyShopListActivity.class);
        ListView list = content(a);
        // The rows arrive after launch, so the test waits until all three are laid out.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("面馆新店", text(list.getChildAt(2), R.id.shop_name));
        // The third shop's location field holds a status string rather than a place.
        assertEquals("审核中", text(list.getChildAt(2), R.id.shop_location));
        list.getChildAt(0).findViewById(R.id.shop_item).performClick();
        Intent i = nextStarted(a);
        assertEquals(WebTitleActivity.class.getName(), i.getComponent().getClassName());
        // The url carries store_id=1, matching the first row that was clicked.
        assertEquals("https://shop.example/user/business/coupon/create?store_id=1", i.getStringExtra("url"));
    }

    @Test
    public void myCouponOpensItsShopAndShowsItsQrCode() throws Exception {
        shopLogin();
        MyCouponsActivity a = launch(MyCouponsActivity.class);
        RecyclerView list = content(a);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("西湖醋鱼馆", text(row, R.id.coupon_name));
        row.findViewById(R.id.mycoupons_item).performClick();
        Intent i = nextStarted(a);
        assertEquals(ShopDetailActivity.class.getName(), i.getComponent().getClassName());
        // The shop id travels as the int extra "shopinfo". The default of 0 makes a missing extra
        // fail the check.
        assertEquals(1, i.getIntExtra("shopinfo", 0));

        row.findViewById(R.id.coupon_use).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogQrCode && d.isShowing());
        // Copies the dialog image's pixels into an ARGB array and decodes them with ZXing's QR
        // reader, so the test checks the encoded text rather than the image itself.
        Bitmap b = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        assertEquals("https://shop.example/business/coupon/ui?id=1&random=583920", url);

        // the row bound again to a coupon with no head image no longer shows the shop's logo
        ImageView logo = row.findViewById(R.id.coupon_logo);
        // Waits for the shop logo to load. settle then lets pending work finish, so a late load
        // cannot replace the drawable after it is saved.
        waitUntil(() -> logo.getDrawable() != null);
        settle();
        Drawable shopLogo = logo.getDrawable();
        // swapAdapter with false keeps the existing views for reuse, so the same row is rebound to
        // an empty Coupons. The wait checks both that it is the same row and that its logo has
        // changed.
        list.swapAdapter(new MycouponsAdapter(a, Collections.singletonList(new Coupons())), false);
        waitUntil(() -> list.getChildAt(0) == row && logo.getDrawable() != shopLogo);
    }

    @Test
    public void claimedCouponMovesIntoMyCoupons() throws Exception {
        shopLogin();
        CouponsActivity a = launch(CouponsActivity.class);
        ListView list = content(a);
        waitUntil(() -> list.getChildCount() == 3);
        // Claiming the first coupon shows a toast and drops the list to two rows. The claimed
        // coupon then appears as the second entry in MyCouponsActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> "领取成功".equals(toast()) && list.getChildCount() == 2);

        RecyclerView mine = content(launch(MyCouponsActivity.class));
        waitUntil(() -> mine.getChildCount() == 2);
        assertEquals("小笼包子铺", text(mine.getChildAt(1), R.id.coupon_name));
    }

    @Test
    public void fansByLevel() throws Exception {
        shopLogin();
        MyFansActivity a = launch(MyFansActivity.class);
        RecyclerView list = a.findViewById(R.id.fans_list);
        TabLayout tabs = a.findViewById(R.id.fans_tab);
        waitUntil(() -> list.getChildCount() == 3);
        // The first tab lists three fans, the second two and the third one; the single remaining
        // fan is checked by phone number.
        tabs.getTabAt(1).select();
        waitUntil(() -> list.getChildCount() == 2);
        tabs.getTabAt(2).select();
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("13800000003", text(list.getChildAt(0), R.id.fans_phone));
    }

    @Test
    public void ordersAndIncome() throws Exception {
        shopLogin();
        RecyclerView list = content(launch(MyOrderActivity.class));
        waitUntil(() -> list.getAdapter() != null);
        // getItemCount counts all five orders in the adapter, however many rows fit on screen. The
        // name check below waits for at least one laid-out row.
        assertEquals(5, list.getAdapter().getItemCount());
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("蓝牙无线耳机 降噪版", text(list.getChildAt(0), R.id.order_name));

        MyProfitActivity p = launch(MyProfitActivity.class);
        // On the first day of the month, today's income is the whole month so far, 11.44; on any
        // other day it is 5.45.
        String today = LocalDate.now().getDayOfMonth() == 1 ? "11.44" : "5.45";
        waitUntil(() -> text(p, R.id.profit_last).equals("上月收益：¥ 12.95")
                && text(p, R.id.profit_month).equals("本月收益：¥ 11.44") && text(p, R.id.profit_today).equals("今日收益：¥ " + today));
    }

    @Test
    public void withdrawWithinTheBalanceOnly() throws Exception {
        shopLogin();
        // The balance is set directly, so ScashActivity starts from 120.50.
        AppSettings.inst().shop_scash = "120.50";
        ScashActivity a = launch(ScashActivity.class);
        EditText money = a.findViewById(R.id.scash_money);
        // An empty amount is refused at once, without waiting. 200 exceeds 120.50 and is refused
        // after the reply. 20.50 succeeds and leaves 120.50 - 20.50 = 100.00, which is shown on
        // screen, stored in AppSettings and returned as RESULT_OK.
        a.findViewById(R.id.scash_submit).performClick();
        assertEquals("请输入提现金额", toast());
        money.setText("200");
        a.findViewById(R.id.scash_submit).performClick();
        waitUntil(() -> "余额不足".equals(toast()));
        money.setText("20.50");
        a.findViewById(R.id.scash_submit).performClick();
        waitUntil(() -> "提现申请已提交".equals(toast()));
        assertEquals("可提现余额：¥ 100.00", text(a, R.id.scash_balance));
        assertEquals("100.00", AppSettings.inst().shop_scash);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void shopScreensNeedTheShopLogin() {
        // Signs in without fetching a shop token, so the shop screen answers with its login
        // prompt.
        signIn("13800000001", "123456");
        launch(MyShopListActivity.class);
        waitUntil(() -> "请先登录".equals(toast()));
    }
}
