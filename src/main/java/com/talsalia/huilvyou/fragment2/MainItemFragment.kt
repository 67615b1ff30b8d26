/*
 * Shows an ad banner whose swipes tint a background view owned by the parent Main2Fragment, and a
 * text flipper filled from a fixed title array. loadData starts the ad request and fills the
 * flipper. The request callback turns each ad into an AdBean in list_ad and, if the fragment is
 * visible, adds one dot per ad and gives the pager its adapter at position 1000. The page listener
 * registered in initView maps pager positions onto list_ad by modulo, so it needs list_ad to be
 * non-empty and the parent to be a Main2Fragment.
 */
package com.talsalia.huilvyou.fragment2

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.DialerPager2Adapter
import com.talsalia.huilvyou.adapter.ImageNullBAdapter
import com.talsalia.huilvyou.adapter.RecyAdapter
import com.talsalia.huilvyou.adapter.ViewPagerAdapter
import com.talsalia.huilvyou.base.BaseFragment
import com.talsalia.huilvyou.bean.AdBean
import com.talsalia.huilvyou.databinding.FragmentMainitenBinding
import com.talsalia.huilvyou.entity.ShopAdResponse
import com.talsalia.huilvyou.fragment.Main2Fragment
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.http.ShopService
import com.talsalia.huilvyou.tools.BUtil

import kotlinx.android.synthetic.main.fragment_mainiten.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainItemFragment : BaseFragment<FragmentMainitenBinding>() {

    companion object {
        fun newInstance() : MainItemFragment {
            return MainItemFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mainiten
    }

    override fun initView() {
        mn_banner1.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Blends the parent's background between the colors of adjacent banner pages
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                val evaluator = ArgbEvaluator()
                var evaluate = 0x7F80
                // The position modulo the ad count picks a pair of colors and blends by the
                // offset; with 5 ads, position 7 at offset 0.5 gives 7 % 5 = 2, halfway from
                // colors[2] to colors[3]. Remainders above 4 keep the initial value, and an empty
                // list_ad throws on the modulo.
                if (position % list_ad.size == 0) {
                    evaluate = evaluator.evaluate(positionOffset, colors[0], colors[1]) as Int

                } else if (position % list_ad.size == 1) {
                    evaluate = evaluator.evaluate(positionOffset, colors[1], colors[2]) as Int

                } else if (position % list_ad.size == 2) {
                    evaluate = evaluator.evaluate(positionOffset, colors[2], colors[3]) as Int

                } else if (position % list_ad.size == 3) {
                    evaluate = evaluator.evaluate(positionOffset, colors[3], colors[4]) as Int

                } else if (position % list_ad.size == 4) {
                    // The fifth slot blends back to colors[0], closing the cycle.
                    evaluate = evaluator.evaluate(positionOffset, colors[4], colors[0]) as Int

                }
                (parentFragment as Main2Fragment).view!!.findViewById<View>(R.id.background_view).setBackgroundColor(evaluate)

            }

            override fun onPageSelected(position: Int) {
                // Every dot is reset to gray before the current one turns white; with 3 ads,
                // position 1000 lights dot 1000 % 3 = 1.
                for (i in 0 until banner1_dot.childCount) {
                    banner1_dot.getChildAt(i % list_ad.size).setBackgroundResource(R.mipmap.dot_gray)
                }
                banner1_dot.getChildAt(position % list_ad.size).setBackgroundResource(R.mipmap.dot_white)
            }
        })
    }

    override fun initArgs(savedInstanceState: Bundle?) {
    }

    override fun loadData(isRefresh: Boolean) {
        // The ad request is asynchronous, so the flipper is filled before the banner has any
        // pages.
        getAD("tb")
        initFlipper()
    }

    /**
     * Five colors, indexed by the position remainder in onPageScrolled.
     */
    private var colors = intArrayOf(Color.parseColor("#AA469FEF"), Color.parseColor("#AACDA1F8"),
        Color.parseColor("#AAE5AC71"), Color.parseColor("#AAD4A9BC"), Color.parseColor("#AA355192"))
    private val titles = arrayOf(
        "111111111111111",
        "2222222222222",
        "333333333333333"
    )

    private fun initFlipper() {
        // Each title that BUtil.isNull does not reject gets its own inflated row; nothing is
        // removed first, so each call appends more rows.
        for (i in 0 until titles.size) {
            if (!BUtil.isNull(titles[i])) {
                val itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom, null)
                val filpperText = itemView.findViewById<TextView>(R.id.filpper_text)
                filpperText.text = titles[i]
                main_filpper.addView(itemView)
            }
        }
    }

    var mAdapter1: ImageNullBAdapter? = null
    var list_ad = ArrayList<AdBean>()
    private fun getAD(type: String) {
        val shopService: ShopService = ApiManager.getInstance().shopService
        val call = shopService.getMineAd(type)
        call.enqueue(object : Callback<ShopAdResponse> {
            override fun onResponse(
                call: Call<ShopAdResponse>,
                response: Response<ShopAdResponse>
            ) {
                if (response.body() != null) {
                    if (activity?.isFinishing == false) {
                        // Unlike the goods request, the code here is compared as a number; only 1
                        // proceeds.
                        if (response.body()!!.code == 1) {
                            val mList = response.body()!!.data
                            if (mList != null) {
                                // Only the "tb" type is used; for any other type the response is
                                // discarded.
                                if (type == "tb") {
                                    for (i in 0 until mList.size) {
                                        val adBean = AdBean()
                                        adBean.imageUrl = BUtil.getImgUrl(mList[i].img_src)
                                        adBean.link = mList[i].link_url
                                        // Ads are appended without clearing list_ad, so a repeated
                                        // request adds to the earlier entries.
                                        list_ad.add(adBean)
                                    }
                                    initRecyclerView(type, list_ad)
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ShopAdResponse>, t: Throwable) {

            }
        })
    }

    private fun addDot(size: Int) {
        for (i in 0 until size) {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_dot, null)
            banner1_dot.addView(itemView)
        }
    }

    private fun initRecyclerView(type: String, mList: ArrayList<AdBean>) {
        // visible comes from the base class; when it is false, no dots or adapter are set,
        // although list_ad already holds the data.
        if (visible) {
            if (type == "tb") {
                if (mList.size > 0) {
                    addDot(mList.size)
                    mn_banner1.adapter = DialerPager2Adapter(mContext!!, mList)
                    // Opens at position 1000 without animation; the listener maps it back, e.g.
                    // 1000 % 4 = 0 with four ads.
                    mn_banner1.setCurrentItem(1000, false)
                }
            }
        }
    }

    /**
     * Splits ads into pages of up to ten, each shown as a five-column grid, and puts them on the
     * second pager.
     */
    private fun Banner2ViewPager(type: String, mList: ArrayList<AdBean>) {
        val view_list = ArrayList<View>()
        if (visible) {
            val PageSize = 10
            // Page count and the last-page test both use size / 11 while slices step by 10; 25 ads
            // give 25 / 11 + 1 = 3 pages sliced 0–10, 10–20 and, since 2 == 25 / 11, 20–25.
            val pages = mList.size / 11 + 1

            for (i in 0 until pages) {

                val itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom, null)
                val recy_type = itemView.findViewById<RecyclerView>(R.id.recy_type)
                val list_item = ArrayList<AdBean>()
                if (i == mList.size / 11) {
                    list_item.addAll(mList.subList(i * PageSize, mList.size))
                } else {
                    list_item.addAll(mList.subList(i * PageSize, (i+1) * PageSize))
                }

                recy_type.layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
                recy_type.adapter = RecyAdapter(activity, list_item)

                //添加
                view_list.add(itemView)
            }

            if (view_list.size > 0) {
                mn_banner2.adapter = ViewPagerAdapter(mContext!!, view_list)
                // Starts at view_list.size × 300, e.g. 900 for three pages.
                mn_banner2.setCurrentItem(view_list.size * 300, false)
            }
        }
    }
}
