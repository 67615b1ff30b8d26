/*
 * Shows the user's coupons in a RecyclerView built in code. The request uses the saved shop token.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.adapter.MycouponsAdapter
import com.talsalia.huilvyou.http.ApiManager

/** The user's coupons (getCoupons, MycouponsAdapter). */
class MyCouponsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        setContentView(list)
        ApiManager.getInstance().shopService.getCoupons(AppSettings.inst().token).fetch(this) {
            // A failed code and a null list both toast the server message; an empty list gets its
            // own toast and no adapter is set.
            if (it.code != 1 || it.data == null) toastMsg(it.msg)
            else if (it.data.isEmpty()) toastMsg("暂无优惠券")
            else list.adapter = MycouponsAdapter(this, it.data)
        }
    }
}
