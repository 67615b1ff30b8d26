/*
 * Collects a shop application form and submits it through the shop service together with the
 * stored token and location. The spinner shows the type names. A parallel list supplies the id
 * that is sent for the chosen position.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_shop_open.*

/** The shop form (getShopOpen); types come from extras "shoptype" (names) and "shoptypeid" (ids). */
class ShopOpenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_open)
        // Names and ids are matched by index, so both extras must list the same types in the same
        // order. A missing list becomes empty rather than null.
        val ids = intent.getStringArrayListExtra("shoptypeid") ?: arrayListOf<String>()
        open_type.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                intent.getStringArrayListExtra("shoptype") ?: arrayListOf<String>())
        open_btn.setOnClickListener {
            val name = open_name.text.toString().trim()
            val address = open_address.text.toString().trim()
            // Only the name and address are required. Both are trimmed first, so input made only
            // of spaces counts as empty.
            if (name.isEmpty() || address.isEmpty()) {
                toastMsg("请填写商铺名称和地址")
                return@setOnClickListener
            }
            val s = AppSettings.inst()
            // getOrNull sends an empty type id when nothing is selected (position -1) or when the
            // id list is shorter than the name list.
            ApiManager.getInstance().shopService.getShopOpen(s.token, name, ids.getOrNull(open_type.selectedItemPosition) ?: "",
                    open_intro.text.toString(), open_event.text.toString(), open_hours.text.toString(), address,
                    "${s.lat}", "${s.lng}", open_phone.text.toString(), "", "", emptyList()).fetch(this) {
                // On code 1 the screen closes. Otherwise it stays open with the form filled in, so
                // the user can send it again.
                if (it.code == 1) {
                    toastMsg("提交成功，等待审核")
                    finish()
                } else toastMsg(it.msg)
            }
        }
    }
}
