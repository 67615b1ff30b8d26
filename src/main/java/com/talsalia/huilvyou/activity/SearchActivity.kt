/*
 * Searches shops by a non-empty keyword and the saved latitude and longitude, and shows each
 * shop's name and address.
 */
package com.talsalia.huilvyou.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.SimpleAdapter
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.bean.ShopBean
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_search.*

/** Shops matching a keyword (getTradingList); a shop opens ShopDetailActivity. */
class SearchActivity : AppCompatActivity() {

    // This list holds the shops from the last search; taps index into it, so it must match the
    // rows shown.
    private var shops: List<ShopBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        search_btn.setOnClickListener {
            val key = search_key.text.toString().trim()
            if (key.isEmpty()) {
                toastMsg("请输入关键字")
                return@setOnClickListener
            }
            val s = AppSettings.inst()
            // The coordinates are sent as text from lat and lng, which are 0.0 until they are set.
            // The first two arguments are fixed as "1" and "".
            ApiManager.getInstance().shopService.getTradingList("1", "", "${s.lat}", "${s.lng}", key).fetch(this) {
                if (it.code != 1) {
                    toastMsg(it.msg)
                    return@fetch
                }
                // A null list becomes empty, so the adapter below is still replaced and the old
                // results are cleared.
                shops = it.data ?: emptyList()
                if (shops.isEmpty()) toastMsg("没有找到相关商铺")
                search_list.adapter = SimpleAdapter(this, shops.map { b -> mapOf("name" to b.name, "address" to b.address) },
                        android.R.layout.simple_list_item_2, arrayOf("name", "address"),
                        intArrayOf(android.R.id.text1, android.R.id.text2))
            }
        }
        // The extra "shopinfo" carries the shop's id, not the whole shop.
        search_list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, ShopDetailActivity::class.java).putExtra("shopinfo", shops[position].id))
        }
    }
}
