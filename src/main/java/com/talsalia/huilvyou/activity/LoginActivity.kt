/*
 * Checks that both fields are filled, then signs the phone and sends getLogin. On code 1 it marks
 * the shared AppSettings as logged in, stores it, and makes a second request for the shop token.
 * It returns RESULT_OK once that second request answers.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.google.gson.Gson
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.tools.MD5
import com.talsalia.huilvyou.tools.SPUtils
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Phone + password login (getLogin). On success the login and the shop token (getShopLogin) are saved and
 * RESULT_OK returned.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        login_btn.setOnClickListener {
            val phone = login_phone.text.toString().trim()
            val pwd = login_pwd.text.toString()
            // The phone is trimmed but the password is not, so spaces inside or around a password
            // are sent as typed.
            if (phone.isEmpty() || pwd.isEmpty()) {
                toastMsg("请输入手机号和密码")
                return@setOnClickListener
            }
            // The code is built from the typed phone, not with signedCode(), because
            // AppSettings.phone still holds the previous value (or "") at this point. For phone
            // 13800000000 the hashed input is "13800000000hlyou_key1".
            val code = MD5.toMD5(phone + AppConstants.sign_key + AppConstants.agent_id)
            ApiManager.getInstance().apiService.getLogin(phone, pwd, AppConstants.agent_id, code).fetch(this) {
                if (it.code == 1) {
                    val s = AppSettings.inst()
                    s.isLogin = true
                    s.phone = phone
                    s.password = pwd
                    // The login is saved before the shop request, so it survives even if
                    // getShopLogin fails or the screen closes first.
                    SPUtils.put(this, s.saveinfo, Gson().toJson(s))
                    // the shop token too, as Mine2Fragment.loginShop gets it, so the shop screens accept this login
                    ApiManager.getInstance().shopService.getShopLogin(phone, pwd).fetch(this) { shop ->
                        if (shop.code == "1") {
                            // Here the shop reply's code is a string, unlike the numeric code of
                            // getLogin; a reply other than "1" keeps the old token.
                            s.token = shop.token
                            SPUtils.put(this, s.saveinfo, Gson().toJson(s))
                        }
                        // RESULT_OK is returned whether or not the shop token was obtained, as
                        // long as the shop reply arrived.
                        setResult(RESULT_OK)
                        finish()
                    }
                } else toastMsg(it.msg)
            }
        }
    }
}
