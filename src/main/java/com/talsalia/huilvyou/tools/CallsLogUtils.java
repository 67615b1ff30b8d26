/*
 * Queries the system call log through App's content resolver, always sorted by date descending,
 * and turns the rows into beans. getCallsLogs() walks all calls and keeps only the first, and so
 * newest, row per number as a ContactBean. getCallsLogs(number) keeps every call of one number as
 * a CallsLogbean with a formatted date, type and duration. A SecurityException ends the walk and
 * returns whatever was collected.
 */
package com.talsalia.huilvyou.tools;

import android.database.Cursor;
import android.provider.CallLog;

import com.talsalia.huilvyou.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Reads the device call log, newest first. Without the permission the lists are empty. */
public class CallsLogUtils {

    private static final CallsLogUtils INST = new CallsLogUtils();

    public static CallsLogUtils instance() {
        return INST;
    }

    private Cursor query(String selection, String[] args) {
        // The column order here fixes the indices used below: 0 number, 1 cached name, 2 date, 3
        // type, 4 duration.
        return App.getInst().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
                        CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                selection, args, CallLog.Calls.DATE + " DESC");
    }

    /** One entry per distinct number. */
    public LinkedList<ContactBean> getCallsLogs() {
        LinkedList<ContactBean> list = new LinkedList<>();
        Set<String> seen = new HashSet<>();
        // try-with-resources closes the cursor on every exit; a null cursor is allowed and just
        // ends the loop.
        try (Cursor c = query(null, null)) {
            while (c != null && c.moveToNext()) {
                String number = c.getString(0);
                // Set.add returns false for a number already seen, so older rows of that number
                // are skipped; a null number is kept once as well.
                if (!seen.add(number)) continue;
                ContactBean b = new ContactBean();
                b.contactNumber = number;
                // A blank or "null" cached name falls back to the number itself.
                b.contactName = BUtil.isNull(c.getString(1)) ? number : c.getString(1);
                list.add(b);
            }
        } catch (SecurityException e) {
            // no call-log permission
        }
        return list;
    }

    /** The calls with this number. */
    public List<CallsLogbean> getCallsLogs(String number) {
        List<CallsLogbean> list = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // The number is bound as a selection argument and must equal the stored NUMBER text
        // exactly.
        try (Cursor c = query(CallLog.Calls.NUMBER + "=?", new String[]{number})) {
            while (c != null && c.moveToNext()) {
                CallsLogbean b = new CallsLogbean();
                // DATE is epoch milliseconds, formatted in the device's default time zone.
                b.date = f.format(new Date(c.getLong(2)));
                b.type = c.getInt(3);
                // The DURATION value is in seconds and is kept as text with the 秒 suffix appended.
                b.duraction = c.getLong(4) + "秒";
                list.add(b);
            }
        } catch (SecurityException e) {
            // no call-log permission
        }
        return list;
    }
}
