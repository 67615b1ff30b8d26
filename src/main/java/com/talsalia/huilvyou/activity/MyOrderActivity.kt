/*
 * Lists the user's orders with one getMyOrder request made with the shop token.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.MyOrderAdapter
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_my_order.*

class MyOrderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)
        order_list.layoutManager = LinearLayoutManager(this)
        // The arguments "0", "0" and "20" are fixed, so only this one set is ever requested; a
        // null list on code 1 shows empty.
        ApiManager.getInstance().shopService.getMyOrder(AppSettings.inst().token, "0", "0", "20").fetch(this) {
            if (it.code == 1) order_list.adapter = MyOrderAdapter(this, it.data ?: ArrayList())
            else toastMsg(it.msg)
        }
    }
}
