/*
 * Shows a two-column staggered grid of goods fetched for a category id taken from the fragment
 * arguments. initView turns off nested scrolling on both lists, resets the goods list and adapter,
 * then starts an asynchronous request. The request callback converts each returned item into a
 * GoodsBean, appends it to list_goods and calls initRecyclerView, which attaches the layout
 * manager, divider and adapter only while no adapter exists. The adapter is built on the same
 * list_goods instance, so that list and the adapter field are state shared between the callback
 * and the view setup.
 */
package com.talsalia.huilvyou.fragment2

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log

import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.MainGoodsAdapter
import com.talsalia.huilvyou.base.BaseFragment
import com.talsalia.huilvyou.bean.GoodsBean
import com.talsalia.huilvyou.databinding.FragmentMainitem2Binding
import com.talsalia.huilvyou.entity.GoodsListResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.http.ShopService
import com.talsalia.huilvyou.scrollview.NormalDecoration

import kotlinx.android.synthetic.main.fragment_mainitem2.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainItem2Fragment : BaseFragment<FragmentMainitem2Binding>() {

    companion object {
        fun newInstance() : MainItem2Fragment {
            return MainItem2Fragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mainitem2
    }

    override fun initView() {
        mn2_banner1.isNestedScrollingEnabled = false
        mn2_banner2.isNestedScrollingEnabled = false

        // Emptying the list and dropping the adapter first makes a new run of initView start from
        // no items and lets initRecyclerView build a fresh adapter.
        list_goods.clear()
        adapter = null
        Log.e("jeter", "---------------------")
        getGoodsList()
    }

    override fun initArgs(savedInstanceState: Bundle?) {
    }

    override fun loadData(isRefresh: Boolean) {
    }

    var adapter : MainGoodsAdapter? = null
    var list_goods = ArrayList<GoodsBean>()

    private fun getGoodsList() {
        // The cid argument must be set before the view is created; a missing arguments bundle
        // throws here.
        val cid = arguments!!.getString("cid")
        val shopService: ShopService = ApiManager.getInstance().shopService
        val call = shopService.getGoodsList(cid, "","", "0", "40")
        call.enqueue(object : Callback<GoodsListResponse> {
            override fun onResponse(
                call: Call<GoodsListResponse>,
                response: Response<GoodsListResponse>
            ) {
                if (response.body() != null) {
                    // The response is dropped if the fragment has left its activity or the activity
                    // is finishing.
                    if (activity?.isFinishing == false) {

                        // The code is compared as a string, so only a body whose code is exactly
                        // "1" is used; any other code, like a failure in onFailure, is ignored.
                        if (response.body()!!.code == "1") {
                            val goods = response.body()!!.data.list
                            if (goods != null) {
                                for (i in 0 until goods.size) {
                                    val goodsBean = GoodsBean()
                                    goodsBean.num_iid = goods[i].num_iid.toString()
                                    goodsBean.title = goods[i].title
                                    goodsBean.user_type = goods[i].user_type.toString()
                                    goodsBean.coupon_value = goods[i].coupon_value.toString()
                                    goodsBean.zk_final_price = goods[i].zk_final_price
                                    goodsBean.volume = goods[i].volume.toString()
                                    goodsBean.coupon_price = goods[i].coupon_price.toString()
                                    goodsBean.pict_url = goods[i].pict_url
                                    goodsBean.kickback = goods[i].kickback.toString()
                                    list_goods.add(goodsBean)
                                }
                                // Runs once after the loop, so the grid is set up with every item
                                // of this response already in the list.
                                initRecyclerView()
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<GoodsListResponse>, t: Throwable) {}
        })
    }


    private fun initRecyclerView() {
        // An empty result leaves the grid untouched, and once an adapter exists this method does
        // nothing.
        if (list_goods.isNotEmpty()) {
            if (adapter == null) {
                mn2_banner2.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                mn2_banner2.addItemDecoration(NormalDecoration(ContextCompat.getColor(mContext!!, R.color.text_sgray), 1))
                adapter = MainGoodsAdapter(activity, list_goods)
                mn2_banner2.adapter = adapter
            }
        }
    }
}
