/*
 * Shows the shops of one business-district type in a ListView, loading pages from
 * ShopService.getTradingList as the user scrolls to the end. The owner calls flash with the type
 * id before the fragment appears. onVisible requests the first page only while pageNo is 0, and
 * the scroll listener asks for more whenever the last row is on screen. loadMore is guarded by the
 * loading and lastPage flags. Each reply appends every shop to shops and a matching text map to
 * rows, so a tapped position indexes both lists.
 */
package com.talsalia.huilvyou.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.SimpleAdapter
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.activity.ShopDetailActivity
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.bean.ShopBean
import com.talsalia.huilvyou.entity.ShopListResponse
import com.talsalia.huilvyou.http.ApiManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The shops of one business-district type, a page at a time; a shop opens ShopDetailActivity.
 */
class TdItemFragment : Base3Fragment() {
    companion object {
        fun newInstance(): TdItemFragment {
            return TdItemFragment()
        }
    }

    private var typeId = ""
    // The last page loaded; 0 until the first page arrives.
    private var pageNo = 0
    private var loading = false
    private var lastPage = false
    /**
     * shops and rows grow together, one entry each per shop, so a list position always maps to the
     * same shop in both.
     */
    private val shops = ArrayList<ShopBean>()
    private val rows = ArrayList<Map<String, String>>()
    private var rowAdapter: SimpleAdapter? = null

    /**
     * Called by the pager adapter before the fragment is attached, so it only keeps the id.
     */
    fun flash(id: String) {
        typeId = id
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_td_item, null)
    }

    override fun loadData(view: View) {
        val list = view.findViewById<ListView>(R.id.td_list)
        // The five keys feed the five TextViews of item_fg_td in order: name to shop_name,
        // location to shop_location, hot to shop_hot, time to shop_time and intro to shop_intro.
        rowAdapter = SimpleAdapter(mContext, rows, R.layout.item_fg_td,
                arrayOf("name", "location", "hot", "time", "intro"),
                intArrayOf(R.id.shop_name, R.id.shop_location, R.id.shop_hot, R.id.shop_time, R.id.shop_intro))
        list.adapter = rowAdapter
        list.setOnItemClickListener { _, _, position, _ ->
            val bundle = Bundle()
            // The tapped shop's id travels as an int extra under the key shopinfo.
            bundle.putInt("shopinfo", shops[position].id)
            startActivity(Intent(mContext, ShopDetailActivity::class.java).putExtras(bundle))
        }
        list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The last row is on screen: ask for the next page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // onScroll fires repeatedly while the end is on screen; the loading flag in
                    // loadMore drops the repeats.
                    loadMore()
                }
            }
        })
    }

    override fun onVisible() {
        // pageNo 0 means no page has arrived yet. Becoming visible again after a failed or empty
        // first request retries it, while later visits keep the loaded list.
        if (pageNo == 0) {
            loadMore()
        }
    }

    /**
     * Asks for the next page, unless one is on its way or an empty page has already come back.
     */
    fun loadMore() {
        if (loading || lastPage) return
        loading = true
        // Asks for page pageNo + 1 (for example page 3 after two pages have loaded), passing the
        // saved typeId and the current lat and lng as text, plus an empty final argument.
        ApiManager.getInstance().shopService.getTradingList((pageNo + 1).toString(), typeId,
                AppSettings.inst().lat.toString(), AppSettings.inst().lng.toString(), "")
                .enqueue(object : Callback<ShopListResponse> {
                    override fun onResponse(call: Call<ShopListResponse>, response: Response<ShopListResponse>) {
                        // The flag is cleared before any check, so a rejected reply still lets the
                        // next scroll try again.
                        loading = false
                        val body = response.body()
                        // A null body, a code other than 1, or a fragment no longer added drops
                        // the reply without advancing pageNo.
                        if (body == null || body.code != 1 || !isAdded) return
                        if (body.data == null || body.data.isEmpty()) {
                            // From here on loadMore returns at once for this fragment instance.
                            lastPage = true
                            return
                        }
                        // pageNo advances only after a non-empty page, so it equals the number of
                        // pages appended.
                        pageNo++
                        for (shop in body.data) {
                            shops.add(shop)
                            rows.add(mapOf("name" to shop.name, "location" to shop.address + "  " + shop.distance,
                                    "hot" to getString(R.string.text_hot) + shop.hot,
                                    "time" to getString(R.string.text_time) + shop.business_hours,
                                    "intro" to shop.introduction))
                        }
                        // rows is the same list the SimpleAdapter was built with, so notifying it
                        // is enough to show the new rows.
                        rowAdapter?.notifyDataSetChanged()
                    }

                    override fun onFailure(call: Call<ShopListResponse>, t: Throwable) {
                        // pageNo is unchanged, so the next scroll asks for the same page again.
                        loading = false
                    }
                })
    }
}
