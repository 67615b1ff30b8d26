/*
 * Lists the user's shops in a ListView built in code, using the saved shop token.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ListView
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.adapter.MyShopAdapter
import com.talsalia.huilvyou.http.ApiManager

/** The user's shops (getMyShop); a row opens its coupon page (MyShopAdapter). */
class MyShopListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        ApiManager.getInstance().shopService.getMyShop(AppSettings.inst().token).fetch(this) {
            // A failed code and a null list both toast the server message; an empty list gets a
            // fixed toast.
            if (it.code != 1 || it.data == null) toastMsg(it.msg)
            else if (it.data.isEmpty()) toastMsg("暂无商铺")
            else list.adapter = MyShopAdapter(this, it.data)
        }
    }
}
