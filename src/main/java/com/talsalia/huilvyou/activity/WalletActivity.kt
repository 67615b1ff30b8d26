/*
 * Shows the account balance and its expiry date, and queries them again when the recharge screen
 * returns success.
 */
package com.talsalia.huilvyou.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.tools.Common
import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        wallet_recharge.setOnClickListener {
            // Request code 1 ties this launch to the check in onActivityResult.
            startActivityForResult(Intent(this, RechargeActivity::class.java), 1)
        }
        queryBlance()
    }

    private fun queryBlance() {
        // The query sends the stored phone number, the fixed agent id and the value returned by
        // signedCode().
        ApiManager.getInstance().apiService.getBlance(AppSettings.inst().phone, AppConstants.agent_id, signedCode())
            .fetch(this) {
                if (it.code == 1) {
                    wallet_balance.text = "余额：" + it.data.balance + "元"
                    // valid_date is turned into display text by Common.getDate before it is shown.
                    wallet_date.text = "有效期至：" + Common.getDate(it.data.valid_date)
                } else toastMsg(it.msg)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled recharge, leaves the shown balance
        // as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) queryBlance()
    }
}
