/*
 * Shows a tab with a five-column grid of outer links above a two-column goods list, both
 * RecyclerViews in one layout. loadData resets the goods list and adapter, and lazyLoad then sends
 * two Retrofit requests. Their callbacks act only when the body is present and the activity is not
 * finishing, turning response items into AdBean and GoodsBean objects. The link grid is rebuilt on
 * each successful reply. The goods adapter is created once, on the first nonempty reply that
 * arrives while the fragment is visible.
 */
package com.talsalia.huilvyou.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.MainGoodsAdapter
import com.talsalia.huilvyou.adapter.RecyAdapter
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.bean.AdBean
import com.talsalia.huilvyou.bean.GoodsBean
import com.talsalia.huilvyou.entity.GoodsListResponse
import com.talsalia.huilvyou.entity.MainOuterResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.scrollview.NormalDecoration
import com.talsalia.huilvyou.tools.BUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainItem3Fragment : Base3Fragment() {
    /**
     * Null until initRecyclerView creates it; while it is null, that method may still build the
     * list.
     */
    var adapter: MainGoodsAdapter? = null
    /**
     * Filled by getGoodsList and handed to MainGoodsAdapter; loadData clears it.
     */
    var list_goods: ArrayList<GoodsBean> = ArrayList()
    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so no layout params from container are applied to the root.
        return inflater.inflate(R.layout.fragment_mainitem2, null)
    }

    override fun loadData(view: View) {
        // Both lists have nested scrolling turned off, leaving scrolling to the enclosing layout.
        getView()!!.findViewById<RecyclerView>(R.id.mn2_banner1)!!.isNestedScrollingEnabled = false
        getView()!!.findViewById<RecyclerView>(R.id.mn2_banner2)!!.isNestedScrollingEnabled = false
        // Clearing the list and dropping the adapter means the next goods reply fills a fresh list
        // and initRecyclerView builds a new adapter for it.
        list_goods.clear()
        adapter = null
    }

    companion object {
        fun newInstance(): MainItem3Fragment {
            return MainItem3Fragment()
        }

    }

    //获取外链
    private fun getOuterChain() {
        val call = ApiManager.getInstance().shopService.getOuterchain()
        call.enqueue(object : Callback<MainOuterResponse> {
            override fun onResponse(call: Call<MainOuterResponse>, response: Response<MainOuterResponse>) {
                // Responses arriving after the fragment has left its activity, or while the activity
                // is finishing, are dropped.
                if (null != response.body() && activity?.isFinishing == false) {
                    // Success here is the number 1, whereas getGoodsList compares its code with
                    // the string "1".
                    if (response.body()!!.code == 1) {
                        val datalist = response.body()!!.data
                        val list_all: MutableList<AdBean> = ArrayList()

                        //<editor-fold desc="初始化下部banner">
                        if (null != datalist) {
                            // Each item maps img through BUtil.getImgUrl, url to link and name to
                            // title, keeping the reply's order.
                            for (i in 0 until datalist.size) {
                                val AdItem: AdBean = AdBean()
                                AdItem.imageUrl = BUtil.getImgUrl(datalist[i].img)
                                AdItem.link = datalist[i].url
                                AdItem.title = datalist[i].name
                                list_all.add(AdItem)
                            }
                            // Called even for an empty list, which replaces the grid with an empty
                            // adapter.
                            initBanner2ViewPager(list_all)
                        }
                        //</editor-fold>
                    }

                }
            }

            // Failures are ignored, leaving the grid as it was.
            override fun onFailure(call: Call<MainOuterResponse>, t: Throwable) {

            }
        })


    }

    private fun initBanner2ViewPager(mList: List<AdBean>) {
        // Five spans per row: a reply with 12 links fills two full rows and two cells of a third.
        view!!.findViewById<RecyclerView>(R.id.mn2_banner1)!!. layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.mn2_banner1)!!.adapter = RecyAdapter(activity, mList)
    }

    /**
     * Calls super first, then starts both requests; their replies may arrive in either order.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        getOuterChain()
        getGoodsList()
    }


    private fun getGoodsList() {
        // arguments must be set, or this throws; a missing cid falls back to "1".
        val cid = arguments!!.getString("cid")
        val shopService = ApiManager.getInstance().shopService
        val call = shopService.getGoodsList(cid ?: "1", "", "", "0", "40")
        call.enqueue(object : Callback<GoodsListResponse> {
            override fun onResponse(call: Call<GoodsListResponse>, response: Response<GoodsListResponse>) {
                if (response.body() != null && activity?.isFinishing == false) {
                    if (response.body()!!.code == "1") {
                        val datalist = response.body()!!.data.list
                        if (datalist != null) {
                            // Items are appended to list_goods, so a second reply before loadData
                            // runs again adds its items after the first.
                            for (i in datalist.indices) {
                                val goods = GoodsBean()
                                goods.num_iid = datalist[i].num_iid.toString()
                                goods.title = datalist[i].title
                                goods.user_type = datalist[i].user_type.toString()
                                goods.coupon_value = datalist[i].coupon_value.toString()
                                goods.zk_final_price = datalist[i].zk_final_price
                                goods.volume = datalist[i].volume.toString()
                                goods.coupon_price = datalist[i].coupon_price.toString()
                                goods.pict_url = datalist[i].pict_url
                                goods.kickback = datalist[i].kickback.toString()
                                list_goods.add(goods)
                            }
                            // Called after each reply, but it sets up the list only once.
                            initRecyclerView()
                        }

                    }
                }
            }

            // Failures are ignored; the goods list stays as it was and no adapter is made.
            override fun onFailure(call: Call<GoodsListResponse>, t: Throwable) {
            }
        })
    }

    private fun initRecyclerView() {
        // If the fragment is not visible when a reply arrives, nothing is built and the items wait
        // in list_goods until another reply calls this again.
        if (isVisible) {
            if (list_goods.isNotEmpty() && adapter == null) {
                //<editor-fold desc="设置RecyclerView属性">
                view!!.findViewById<RecyclerView>(R.id.mn2_banner2)!!.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                // Adding the divider only when the adapter is first made keeps dividers from
                // stacking on repeated calls.
                view!!.findViewById<RecyclerView>(R.id.mn2_banner2)!!.addItemDecoration(NormalDecoration(ContextCompat.getColor(mContext!!, R.color.text_sgray), 1))
                //</editor-fold>
                adapter = MainGoodsAdapter(activity, list_goods)
                view!!.findViewById<RecyclerView>(R.id.mn2_banner2)!!.adapter = adapter
            }
        }

    }
}
