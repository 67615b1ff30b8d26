package com.talsalia.huilvyou.ui;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view (the shop tab's shared App.webview).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }
}
