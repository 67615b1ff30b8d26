/*
 * Loads one shop from the shop service and fills the detail views when the reply arrives. The
 * request sends the shop id from the intent and the user's stored latitude and longitude as
 * strings.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_shop_detail.*

/** The shop of int extra "shopinfo" (getShopinfo). */
class ShopDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_detail)
        val s = AppSettings.inst()
        // A missing extra gives id 0, which is still sent, as "0".
        ApiManager.getInstance().shopService.getShopinfo(intent.getIntExtra("shopinfo", 0).toString(),
                "${s.lat}", "${s.lng}").fetch(this) {
            val shop = it.data
            // The only success case is code 1 with non-null data. Any other reply shows the server
            // message and leaves the views unfilled.
            if (it.code != 1 || shop == null) {
                toastMsg(it.msg)
                return@fetch
            }
            // The header image loads asynchronously through Glide, so it may appear after the text
            // fields.
            Glide.with(this).load(shop.head_img).into(sd_head)
            sd_name.text = shop.name
            sd_address.text = "地址：" + shop.address
            sd_hours.text = "营业时间：" + shop.business_hours
            sd_phone.text = "电话：" + shop.telephone
            sd_intro.text = shop.introduction
            sd_event.text = shop.event
        }
    }
}
