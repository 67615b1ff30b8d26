/*
 * Loads the coupons on offer once into coupons, and show() rebuilds the list's adapter from that
 * list each time it changes. A tap claims the coupon in that row and, on success, removes it and
 * redraws. Because the rows are always built from coupons in order, a row position is also an
 * index into coupons.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import android.widget.ListView
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.bean.Coupons
import com.talsalia.huilvyou.http.ApiManager

/** Coupons on offer (getCoupon(token, offset)); tapping one claims it (getCoupon(token, coupon_id)). */
class CouponsActivity : AppCompatActivity() {

    /**
     * This list backs the rows; it must change only together with a call to show(), or positions
     * and coupons drift apart.
     */
    private val coupons = ArrayList<Coupons>()
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this)
        setContentView(list)
        val token = AppSettings.inst().token
        ApiManager.getInstance().shopService.getCoupon(token, "0").fetch(this) {
            // A failed code and a null list both toast the server message; an empty list gets a
            // fixed toast, and the list stays blank.
            if (it.code != 1 || it.data == null) toastMsg(it.msg)
            else if (it.data.isEmpty()) toastMsg("暂无可领取的优惠券")
            else {
                coupons.addAll(it.data)
                show()
            }
        }
        list.setOnItemClickListener { _, _, position, _ ->
            val c = coupons[position]
            // The claim uses the coupon's id in the same argument slot where the first load passes
            // "0".
            ApiManager.getInstance().shopService.getCoupon(token, c.id).fetch(this) {
                toastMsg(it.msg)
                if (it.code == 1) {
                    // The coupon is removed and the adapter rebuilt only on code 1; a failed claim
                    // leaves the row so it can be tried again.
                    coupons.remove(c)
                    show()
                }
            }
        }
    }

    private fun show() {
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                coupons.map { it.store_name + " – " + it.content + "　[领取]" })
    }
}
