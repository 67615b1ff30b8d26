/*
 * Drives LoginActivity through its phone and password fields under Robolectric. A correct pair
 * must finish the screen with RESULT_OK and save a login, shop token included, that can be read
 * back from SharedPreferences. An empty password is refused at once with a toast. A wrong password
 * is refused by a later toast while the screen stays open.
 */
package com.talsalia.huilvyou;

import android.app.Activity;
import android.widget.EditText;

import com.talsalia.huilvyou.activity.LoginActivity;
import com.talsalia.huilvyou.tools.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity. */
public class LoginTest extends AppTest {

    /**
     * Both fields are filled before the click, so the button handler reads these values. The
     * method is package-private static so other tests can reuse the same login steps.
     */
    static void login(Activity a, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void loginIsSavedAndReturnsOk() {
        LoginActivity a = launch(LoginActivity.class);
        login(a, "13800000001", "123456");
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // what App restores at the next start
        AppSettings.restore("{}");
        AppSettings.restore((String) SPUtils.get(a, AppSettings.inst().saveinfo, ""));
        assertTrue(AppSettings.inst().isLogin());
        assertEquals("13800000001", AppSettings.inst().phone);
        assertEquals("123456", AppSettings.inst().password);
        assertFalse(AppSettings.inst().token.isEmpty()); // the shop token too
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity a = launch(LoginActivity.class);
        login(a, "13800000001", "");
        // The empty-field toast is read straight after the click with no wait, so this check must
        // not depend on a reply. The wrong password below needs waitUntil because its toast comes
        // only after the server answers.
        assertEquals("请输入手机号和密码", toast());
        login(a, "13800000001", "654321");
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        // A refused attempt leaves the in-memory settings logged out.
        assertFalse(AppSettings.inst().isLogin());
    }
}
