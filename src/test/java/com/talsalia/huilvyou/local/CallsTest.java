/*
 * Tests the call history tab and the call screen against a device call log kept in an in-memory
 * SQLite content provider registered under the platform CallLog authority. Before each test three
 * calls are inserted through the application's ContentResolver, two of them to the same number.
 * The history tab shows one row per number, and the call screen lists one number's records. The
 * call-back button sends the user to sign in when there is no session and refuses an account with
 * no balance.
 */
package com.talsalia.huilvyou.local;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;

import com.talsalia.huilvyou.R;
import com.talsalia.huilvyou.activity.CallActivity;
import com.talsalia.huilvyou.activity.LoginActivity;
import com.talsalia.huilvyou.fragment.HistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CallsTest extends TabTest {
    /** The device call log, in memory. */
    public static class CallLogProvider extends ContentProvider {
        SQLiteDatabase db;

        /**
         * With no path the database lives in memory, and the provider is set up again before each
         * test, so every test starts from the three calls below. The columns carry no types, so
         * SQLite stores whatever values the app inserts.
         */
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table calls (number, name, date, type, duration)");
            return true;
        }

        /**
         * The uri is ignored, so every query reads the single calls table; groupBy and having are
         * passed as null.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query("calls", columns, where, args, null, null, order);
        }

        /**
         * The new row's id is appended to the uri the caller passed in, as the resolver's insert
         * contract expects.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
        }

        public String getType(Uri uri) { return null; }

        public int delete(Uri uri, String where, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Before
    public void callLog() {
        // Routes the app's reads of CallLog.Calls.CONTENT_URI to the in-memory provider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // Two calls to 10086 (dates 3000 and 1000) and one to an unnamed number give two history
        // rows and two records on the 10086 call screen.
        call("10086", "客服", 3000);
        call("13912345678", null, 2000);
        call("10086", "客服", 1000);
    }

    /**
     * Only the number, the cached name and the date are set; type and duration stay null.
     */
    static void call(String number, String name, long date) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.DATE, date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /**
     * Opens the call screen for the number logged twice, under the name it was logged with.
     */
    static CallActivity open() {
        return launch(CallActivity.class, new Intent().putExtra("callphone", "10086").putExtra("callname", "客服"));
    }

    @Test
    public void historyListsNumbersAndOpensCallScreen() {
        HistoryFragment f = tab(4);
        ListView list = f.getView().findViewById(R.id.historyList);
        assertEquals(2, list.getCount()); // one row a number
        // Row 1 is the unnamed number, so the started call screen gets that number for both
        // extras.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent i = nextStarted(f.getActivity());
        assertEquals(CallActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("13912345678", i.getStringExtra("callphone"));
        assertEquals("13912345678", i.getStringExtra("callname")); // no name: the number
    }

    @Test
    public void callScreenShowsRecordsAndAsksCallBack() throws Exception {
        // A signed-in account that has been topped up gets the call-back accepted, and the toast
        // echoes the number.
        signIn("13800000001", "123456");
        topUp("20");
        CallActivity a = open();
        View v = a.getWindow().getDecorView();
        assertEquals("客服", text(v, R.id.call_name));
        assertEquals("10086", text(v, R.id.call_phone));
        assertEquals(2, ((ListView) a.findViewById(R.id.call_list)).getCount());
        a.findViewById(R.id.call_btn).performClick();
        waitUntil(() -> "回拨请求已受理，请留意来电：10086".equals(toast()));
    }

    @Test
    public void callBackNeedsLoginAndBalance() {
        CallActivity a = open();
        a.findViewById(R.id.call_btn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The request code is compared whole here, unlike the fragment-started login in
        // TradingTest, where it is masked.
        assertEquals(100, login.requestCode);
        // This account signs in but holds no balance, so the second click is refused with the
        // top-up message.
        signIn("13800000002", "222222"); // balance 0
        a.findViewById(R.id.call_btn).performClick();
        waitUntil(() -> "余额不足，请先充值".equals(toast()));
    }
}
