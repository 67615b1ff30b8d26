/*
 * Shows the user's invite code from AppSettings and, on a button tap, offers it to other apps as
 * plain text.
 */
package com.talsalia.huilvyou.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import kotlinx.android.synthetic.main.activity_share.*

class ShareActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        val code = AppSettings.inst().invate_code
        share_code.text = code
        share_button.setOnClickListener {
            // ACTION_SEND with a text/plain type reaches any app that accepts shared text. The
            // chooser asks the user each time instead of using a default app.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "我的邀请码：$code")
            startActivity(Intent.createChooser(send, "分享邀请码"))
        }
    }
}
