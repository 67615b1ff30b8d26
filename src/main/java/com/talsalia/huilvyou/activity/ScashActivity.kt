/*
 * Shows the cashable balance from the saved settings and sends a withdrawal of the typed amount
 * with the shop token. On success the balance returned by the server replaces the saved one and
 * the display.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_scash.*

class ScashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scash)
        // A null shop_scash is displayed as "0" by showBalance.
        showBalance(AppSettings.inst().shop_scash)
        scash_submit.setOnClickListener {
            val money = scash_money.text.toString().trim()
            if (money.isEmpty()) {
                toastMsg("请输入提现金额")
            } else {
                ApiManager.getInstance().shopService.getScash(AppSettings.inst().token, money).fetch(this) {
                    toastMsg(it.msg)
                    if (it.code == 1) {
                        // Only the in-memory AppSettings is updated here; nothing in this class
                        // writes it to storage.
                        AppSettings.inst().shop_scash = it.balance
                        showBalance(it.balance)
                        // RESULT_OK is set but the screen stays open, so several withdrawals can
                        // be made in turn.
                        setResult(RESULT_OK)
                    }
                }
            }
        }
    }

    private fun showBalance(balance: String?) {
        scash_balance.text = "可提现余额：¥ " + (balance ?: "0")
    }
}
