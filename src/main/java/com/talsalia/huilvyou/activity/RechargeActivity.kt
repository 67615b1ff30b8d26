/*
 * Sends a card number and password, both trimmed, with a signed getRecharge call. The screen
 * always toasts the server message and, on code 1, returns RESULT_OK and closes.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        recharge_submit.setOnClickListener {
            val num = recharge_cardnum.text.toString().trim()
            val pwd = recharge_cardpwd.text.toString().trim()
            // An empty field stops the request with a toast, so no request is sent without both
            // values.
            if (num.isEmpty() || pwd.isEmpty()) {
                toastMsg("请输入卡号和密码")
            } else {
                ApiManager.getInstance().apiService.getRecharge(AppSettings.inst().phone, AppConstants.agent_id,
                    signedCode(), num, pwd).fetch(this) {
                    toastMsg(it.msg)
                    if (it.code == 1) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }
}
