/*
 * Shows today's, this month's and last month's earnings. It makes three independent shop requests,
 * each writing its own TextView as "label：¥ amount".
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.entity.ProfitResponse
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_my_profit.*
import retrofit2.Call

class MyProfitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profit)
        val s = ApiManager.getInstance().shopService
        val token = AppSettings.inst().token
        show(s.getProfitToday(token), profit_today, "今日收益")
        show(s.getProfitMonth(token), profit_month, "本月收益")
        show(s.getProfitLast(token), profit_last, "上月收益")
    }

    /**
     * Each request writes only its own view, so the three can arrive in any order; a failed one
     * toasts and leaves its view unchanged.
     */
    private fun show(call: Call<ProfitResponse>, v: TextView, label: String) = call.fetch(this) {
        if (it.code == 1) v.text = "$label：¥ ${it.data}" else toastMsg(it.msg)
    }
}
