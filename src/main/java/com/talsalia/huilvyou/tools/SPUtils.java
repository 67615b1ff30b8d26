/*
 * Wraps one private SharedPreferences file and picks the typed put or get from the runtime class
 * of the value or the default. put stores ints, booleans, longs and floats natively and anything
 * else as String.valueOf text. get must be given a default of the same class that was stored.
 */
package com.talsalia.huilvyou.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in the SharedPreferences file "huilvyou"; the value's class picks the type. */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("huilvyou", Context.MODE_PRIVATE);
    }

    /**
     * A null value or any unlisted type (a Double, for example) is stored as text, null as "null".
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor e = sp(context).edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, String.valueOf(value));
        // apply writes to disk in the background; the new value is visible in memory at once.
        e.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // Any other default, null included, is cast to String, so a non-String default such as a
        // Double throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
