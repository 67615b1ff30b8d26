package com.talsalia.huilvyou.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.ui.X5WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Shows the page of extra "url". Links always load in this same view, so "nomore" (no new
 * WebActivity for links) needs no handling here.
 */
open class WebActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = X5WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        setContentView(web)
        web.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
