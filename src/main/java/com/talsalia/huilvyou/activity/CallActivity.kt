/*
 * Fills in the contact's name and number from the intent extras and lists that number's device
 * call-log records through CallsLogUtils and HistoryDetailAdapter. The call button first checks
 * the saved login: without one it opens LoginActivity with request code 100, and with one it sends
 * a signed getCall for the number and toasts the server's reply.
 */
package com.talsalia.huilvyou.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.HistoryDetailAdapter
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.tools.CallsLogUtils
import kotlinx.android.synthetic.main.activity_call.*

/**
 * One contact ("callname", "callphone"): its call records and a button asking the server to call
 * back (getCall).
 */
class CallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        // A missing "callphone" extra becomes "", so the call-log lookup and getCall get an empty
        // number rather than null.
        val number = intent.getStringExtra("callphone") ?: ""
        call_name.text = intent.getStringExtra("callname")
        call_phone.text = number
        call_list.adapter = HistoryDetailAdapter(this, CallsLogUtils.instance().getCallsLogs(number))
        call_btn.setOnClickListener {
            // The login state is read on each tap, not once in onCreate, so a login made in
            // LoginActivity counts on the next tap without reopening this screen.
            if (!AppSettings.inst().isLogin) {
                startActivityForResult(Intent(this, LoginActivity::class.java), 100)
            } else {
                // signedCode() is computed at tap time from the saved phone, so it matches the
                // phone of the account that is now logged in.
                ApiManager.getInstance().apiService.getCall(AppSettings.inst().phone, AppConstants.agent_id,
                        signedCode(), number).fetch(this) { toastMsg(it.msg) }
            }
        }
    }
}
