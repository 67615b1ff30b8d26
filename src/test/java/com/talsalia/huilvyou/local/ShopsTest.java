/*
 * Tests the shop screens against the server's shop data. It covers the detail screen for a known
 * and an unknown id, and keyword search with its empty-input and no-match toasts. It also covers
 * opening a shop, which needs a name, an address and a shop-login token, after which the shop
 * shows as pending in the user's shop list. Form input goes in through setText, and each reply is
 * awaited with waitUntil before the assertions run.
 */
package com.talsalia.huilvyou.local;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.talsalia.huilvyou.AppSettings;
import com.talsalia.huilvyou.AppTest;
import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.MyShopListActivity;
import com.talsalia.huilvyou.activity.SearchActivity;
import com.talsalia.huilvyou.activity.ShopDetailActivity;
import com.talsalia.huilvyou.activity.ShopOpenActivity;
import com.talsalia.huilvyou.http.ApiManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ShopsTest extends AppTest {
    /**
     * Sets the text directly, with no key events or focus change.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * The form gets parallel lists of type names and ids in matching order, the same ones the
     * trading tab passes.
     */
    static ShopOpenActivity openForm() {
        return launch(ShopOpenActivity.class, new Intent()
                .putStringArrayListExtra("shoptype", new ArrayList<>(Arrays.asList("美食", "酒店", "休闲娱乐")))
                .putStringArrayListExtra("shoptypeid", new ArrayList<>(Arrays.asList("1", "2", "3"))));
    }

    @Test
    public void detailShowsShopOrRefusal() {
        // Shop 3 exists; the wait covers the reply before the address line is checked.
        Activity a = launch(ShopDetailActivity.class, new Intent().putExtra("shopinfo", 3));
        View v = a.getWindow().getDecorView();
        waitUntil(() -> "湖畔精品酒店".equals(text(v, R.id.sd_name)));
        assertEquals("地址：南山路5号", text(v, R.id.sd_address));
        // An id with no shop produces a refusal toast instead of details.
        launch(ShopDetailActivity.class, new Intent().putExtra("shopinfo", 99));
        waitUntil(() -> "商铺不存在".equals(toast()));
    }

    @Test
    public void searchListsMatchesAndOpensOne() {
        SearchActivity a = launch(SearchActivity.class);
        // The empty-key toast appears at once, so it is checked without waiting.
        a.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入关键字", toast());
        type(a, R.id.search_key, "火锅");
        a.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> "没有找到相关商铺".equals(toast()));
        ListView list = a.findViewById(R.id.search_list);
        type(a, R.id.search_key, "湖");
        a.findViewById(R.id.search_btn).performClick();
        waitUntil(() -> list.getCount() == 2); // 西湖醋鱼馆, 湖畔精品酒店
        // Row 1 is 湖畔精品酒店, whose id 3 goes into the started detail screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent i = nextStarted(a);
        assertEquals(ShopDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("shopinfo", 0));
    }

    @Test
    public void openedShopShowsPendingInMyShops() throws Exception {
        // Logs in through the shop service synchronously and stores the returned token in
        // AppSettings before the form is opened.
        AppSettings.inst().token = ApiManager.getInstance().getShopService().getShopLogin("13800000001", "123456").execute().body().token;
        ShopOpenActivity a = openForm();
        type(a, R.id.open_name, "茶馆");
        type(a, R.id.open_address, "湖滨路1号");
        ((Spinner) a.findViewById(R.id.open_type)).setSelection(1);
        a.findViewById(R.id.open_btn).performClick();
        // The activity finishes after a successful submission, and the toast is read after that.
        waitUntil(a::isFinishing);
        assertEquals("提交成功，等待审核", toast());
        // The shop list is the first child of the content frame. The new shop is the fourth row,
        // after three existing ones, and its pending status appears in the location field.
        ListView list = (ListView) ((ViewGroup) launch(MyShopListActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("茶馆", text(row, R.id.shop_name));
        assertEquals("审核中", text(row, R.id.shop_location));
    }

    @Test
    public void openNeedsNameAddressAndShopLogin() {
        ShopOpenActivity a = openForm();
        type(a, R.id.open_address, "湖滨路1号");
        a.findViewById(R.id.open_btn).performClick();
        assertEquals("请填写商铺名称和地址", toast());
        // With both fields filled but no token set in this test, the submission is refused with a
        // sign-in toast.
        type(a, R.id.open_name, "茶馆"); // no shop token
        a.findViewById(R.id.open_btn).performClick();
        waitUntil(() -> "请先登录".equals(toast()));
    }
}
