package com.talsalia.huilvyou;

import android.app.Application;

import com.talsalia.huilvyou.tools.SPUtils;
import com.talsalia.huilvyou.ui.X5WebView;

public class App extends Application {

    private static App inst;

    /** The shop web view, created by MainFragment. */
    public X5WebView webview;

    public static App getInst() {
        return inst;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        // restores the login saved by the screens
        AppSettings.restore((String) SPUtils.get(this, AppSettings.inst().saveinfo, ""));
    }
}
