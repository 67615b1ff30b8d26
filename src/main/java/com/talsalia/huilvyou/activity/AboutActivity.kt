/*
 * Shows the about-us text from a signed getAboutUs call that sends the saved phone and agent id. A
 * reply code of 1 puts its data into about_text; any other code toasts the server's message
 * instead.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        ApiManager.getInstance().apiService.getAboutUs(AppSettings.inst().phone, AppConstants.agent_id, signedCode())
            .fetch(this) { if (it.code == 1) about_text.text = it.data else toastMsg(it.msg) }
    }
}
