package com.talsalia.huilvyou.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talsalia.huilvyou.AppConstants;
import com.talsalia.huilvyou.AppSettings;

public class BUtil {

    /** True for null, blank or the text "null". */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    /** A server path becomes a URL on the shop server; absolute URLs stay as they are. */
    public static String getImgUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return AppConstants.shopUrl().replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    /** The shop page, with the login appended when the user is logged in. */
    public static String getShopUrl(String url) {
        AppSettings s = AppSettings.inst();
        if (!s.isLogin()) return url;
        return url + (url.contains("?") ? "&" : "?") + "phone=" + s.phone + "&token=" + s.token;
    }

    public static boolean copy(Context context, String text) {
        if (TextUtils.isEmpty(text)) return false;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /** The app's version name. */
    public static String getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
