package com.talsalia.huilvyou.activity

import android.os.Bundle

/** WebActivity with the action-bar title of extra "title". */
class WebTitleActivity : WebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
    }
}
