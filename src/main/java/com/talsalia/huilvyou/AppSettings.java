package com.talsalia.huilvyou;

import com.google.gson.Gson;

/**
 * The user's login and account figures. Saved whole as JSON under {@link #saveinfo} and
 * restored by App at start-up.
 */
public class AppSettings {

    private static AppSettings inst = new AppSettings();

    public static AppSettings inst() {
        return inst;
    }

    /** Takes over a copy saved with Gson().toJson(inst()); null or "" keeps the current one. */
    public static void restore(String json) {
        AppSettings saved = new Gson().fromJson(json, AppSettings.class);
        if (saved != null) inst = saved;
    }

    // transient: not saved, so these always keep their defaults
    public transient String saveinfo = "saveinfo";
    public transient String update_url = "https://app.example/download";

    private boolean isLogin;
    public double lat, lng;
    public String hotline;
    public String phone = "", password = "", token = "";
    public String invate_code, headurl, nickname, buycash, name, alipay, taobao_uid, level,
            fans_all, fans_lower, fans_lowest, shop_scash, shop_scash_month, shop_scash_last,
            shop_history, balance, validate;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }
}
