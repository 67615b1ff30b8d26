package com.talsalia.huilvyou.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Common {

    /** Unix seconds as "yyyy-MM-dd"; text that is not a number comes back unchanged, null as "". */
    public static String getDate(String seconds) {
        if (seconds == null) return "";
        try {
            long s = Long.parseLong(seconds.trim());
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(s * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
