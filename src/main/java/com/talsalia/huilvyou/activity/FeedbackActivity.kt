/*
 * Sends the trimmed feedback text with a signed getFeedBack call and toasts the server's reply.
 * The screen closes only when the reply code is 1.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        feedback_send.setOnClickListener {
            val text = feedback_text.text.toString().trim()
            // Text of only spaces trims to empty and is refused before any request is made.
            if (text.isEmpty()) {
                toastMsg("请输入反馈内容")
            } else {
                ApiManager.getInstance().apiService.getFeedBack(AppSettings.inst().phone, AppConstants.agent_id,
                    signedCode(), text).fetch(this) {
                    toastMsg(it.msg)
                    if (it.code == 1) finish()
                }
            }
        }
    }
}
