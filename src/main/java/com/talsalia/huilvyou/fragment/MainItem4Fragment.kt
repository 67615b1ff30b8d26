/*
 * Builds one tab of a shop home screen: three pagers with dot indicators, a text flipper and a
 * two-column goods grid, all filled from network replies. loadData starts four asynchronous
 * requests through ApiManager's shopService, and their replies may arrive in any order. Each reply
 * checks for a live activity and a success code, copies its items into AdBean or GoodsBean lists,
 * and hands them to a setup method for its own view. initListener attaches page listeners that
 * move the dot highlight and, for the first pager, tint the parent fragment's background while the
 * user swipes.
 */
package com.talsalia.huilvyou.fragment

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.DialerPager2Adapter
import com.talsalia.huilvyou.adapter.ImageNullBAdapter
import com.talsalia.huilvyou.adapter.MainGoodsAdapter
import com.talsalia.huilvyou.adapter.RecyAdapter
import com.talsalia.huilvyou.adapter.ViewPagerAdapter
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.bean.AdBean
import com.talsalia.huilvyou.bean.GoodsBean
import com.talsalia.huilvyou.entity.GoodsListResponse
import com.talsalia.huilvyou.entity.MainOuterResponse
import com.talsalia.huilvyou.entity.ShopAdResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.scrollview.NormalDecoration
import com.talsalia.huilvyou.tools.BUtil

import kotlinx.android.synthetic.main.fragment_mainiten.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainItem4Fragment : Base3Fragment() {
    /**
     * Goods grid adapter, created on the first non-empty goods reply and then kept.
     */
    var adapter: MainGoodsAdapter? = null
    var mAdapter1: ImageNullBAdapter? = null
    private var mOffset: Int = 0
    private var mScrollY: Int = 0
    internal var toolBarPositionY = 0
    /**
     * Ads of type "tb" shown in mn_banner1. This list's size also drives that pager's dot and
     * colour index arithmetic.
     */
    var list_banner1 = ArrayList<AdBean>()
    /**
     * Ads of type "jd" shown in mn_banner3.
     */
    var list_banner3 = ArrayList<AdBean>()
    /**
     * Goods gathered from every successful goods reply; entries are appended, never cleared.
     */
    var list_goods = ArrayList<GoodsBean>()

    /**
     * Five tints for the first pager's background. Each index blends toward the next and the last
     * wraps to the first, giving the cycle 0→1→2→3→4→0.
     */
    private var colors = intArrayOf(Color.parseColor("#AA469FEF"), Color.parseColor("#AACDA1F8"), Color.parseColor("#AAE5AC71"), Color.parseColor("#AAD4A9BC"), Color.parseColor("#AA355192"))
    /**
     * Texts added to main_filpper by initFlipper.
     */
    private val titles = arrayOf("欢迎你~~~", "双十一促销大活动", "年终抽奖大礼包")

    /**
     * The layout is inflated without a parent, so attaching it is left to the fragment machinery.
     */
    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mainiten, null)
    }

    override fun initListener() {

        mn_banner1.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Blends two neighbouring tints by positionOffset, which runs 0 to 1 across a swipe.
            // Example: with 5 ads, position 6 and offset 0.5 give 6 % 5 = 1, so the colour lies
            // halfway between colors[1] and colors[2]. The parent fragment must be a Main2Fragment
            // with a background_view.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // This starting value stays in use when position % size is 5 or more, which only
                // happens with more than five ads.
                var bg_hint = 32640
                val evaluator = ArgbEvaluator()
                if (position % list_banner1.size == 0) {
                    //0-1
                    bg_hint = evaluator.evaluate(positionOffset, colors[0], colors[1]) as Int
                } else if (position % list_banner1.size == 1) {
                    //1-2
                    bg_hint = evaluator.evaluate(positionOffset, colors[1], colors[2]) as Int
                } else if (position % list_banner1.size == 2) {
                    //2-3
                    bg_hint = evaluator.evaluate(positionOffset, colors[2], colors[3]) as Int
                } else if (position % list_banner1.size == 3) {
                    //3-4
                    bg_hint = evaluator.evaluate(positionOffset, colors[3], colors[4]) as Int
                } else if (position % list_banner1.size == 4) {
                    //4-0
                    bg_hint = evaluator.evaluate(positionOffset, colors[4], colors[0]) as Int
                }

                (parentFragment as Main2Fragment).view!!.findViewById<View>(R.id.background_view).setBackgroundColor(bg_hint)
            }

            override fun onPageSelected(position: Int) {
                // The dot count equals the ad count set by addDot1, so the loop greys every dot
                // and the current one is then turned white.
                val childCount = banner1_dot.childCount
                for (i in 0..childCount - 1) {
                    banner1_dot.getChildAt(i % list_banner1.size).setBackgroundResource(R.mipmap.dot_gray)
                }
                banner1_dot.getChildAt(position % list_banner1.size).setBackgroundResource(R.mipmap.dot_white)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        mn_banner2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Here position indexes the dots directly, so there must be one dot per page;
                // addDot2 builds them from the same page count.
                val count = banner2_dot.childCount
                for (i in 0..count - 1) {
                    banner2_dot.getChildAt(i).setBackgroundResource(R.mipmap.dot2_white)
                }
                banner2_dot.getChildAt(position).setBackgroundResource(R.mipmap.dot2_gold)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        mn_banner3.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Works the same way as the first pager, using list_banner3 for the modulo.
                val childCount = banner3_dot.childCount
                for (i in 0..childCount - 1) {
                    banner3_dot.getChildAt(i % list_banner3.size).setBackgroundResource(R.mipmap.dot_gray)
                }
                banner3_dot.getChildAt(position % list_banner3.size).setBackgroundResource(R.mipmap.dot_white)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Nested scrolling is turned off so the goods grid scrolls with its enclosing container rather
     * than on its own. The four requests below are independent, and each fills a different list
     * and view.
     */
    override fun loadData(view: View) {
        goods_recyclerview.isNestedScrollingEnabled = false
//         Api首页 广告
        getAD("tb")
        getAD("jd")
        //         Api首页 外链
        getOuterChain()
        initFlipper()
        //         Api分类 商品列表
        getGoodsList()
    }

    /**
     * The view may not exist yet when this runs, hence the null check. The flipper is only started
     * when it is not already running.
     */
    override fun onVisible() {
        if (main_filpper != null) {
            if (!main_filpper.isFlipping)
                main_filpper.startFlipping()
        }
    }

    /**
     * Adds one flipper page per title that BUtil.isNull does not reject.
     */
    private fun initFlipper() {
        for (i in 0 until titles.size) {
            if (!BUtil.isNull(titles[i])) {
                val view = LayoutInflater.from(getMContext()).inflate(R.layout.layout_custom, null)
                val tv_content = view.findViewById<TextView>(R.id.filpper_text)
                tv_content.text = titles[i]
                main_filpper.addView(view)
            }
        }
    }

    /**
     * The type string picks the ad list and pager: "tb" goes to list_banner1 and mn_banner1, "jd"
     * to list_banner3 and mn_banner3. On failure nothing is shown and the pagers keep their
     * current state.
     */
    private fun getAD(type: String) {
        val shopService = ApiManager.getInstance().shopService
        val call = shopService.getMineAd(type)
        call.enqueue(object : Callback<ShopAdResponse> {
            override fun onResponse(call: Call<ShopAdResponse>, response: Response<ShopAdResponse>) {
                if (response != null && response.body() != null) {
                    // A reply that arrives after the fragment has left its activity is dropped here
                    // before any view is touched.
                    if (activity == null)
                        return
                    if (!activity!!.isFinishing) {
                        // This reply reports success as the integer 1, while the goods reply uses
                        // the string "1".
                        if (response.body()!!.code == 1) {
                            val datas = response.body()!!.data
                            if (datas != null && type == "tb") {
                                // The list is cleared before refilling so that a repeated request
                                // replaces the ads instead of appending to them.
                                list_banner1.clear()
                                for (i in 0..datas.size - 1) {
                                    val bean = AdBean()
                                    bean.imageUrl = BUtil.getImgUrl(datas[i].img_src)
                                    bean.link = datas[i].link_url
                                    list_banner1.add(bean)
                                }
                                initRecyclerView(type, list_banner1)
                            }
                            if (datas != null && type == "jd") {
                                list_banner3.clear()
                                for (i in 0..datas.size - 1) {
                                    val bean = AdBean()
                                    bean.imageUrl = BUtil.getImgUrl(datas[i].img_src)
                                    bean.link = datas[i].link_url
                                    list_banner3.add(bean)
                                }
                                initRecyclerView(type, list_banner3)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ShopAdResponse>, t: Throwable) {
            }
        })

    }

    /**
     * Rebuilds the first pager's dots, one per ad. None is highlighted here; onPageSelected sets
     * the white one.
     */
    private fun addDot1(size: Int) {
        banner1_dot.removeAllViews()
        for (i in 0..size - 1) {
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.layout_dot, null)
            banner1_dot.addView(view)
        }
    }

    /**
     * Unlike the other dot rows, the first dot is marked gold at once, matching page 0 of the link
     * pager.
     */
    private fun addDot2(size: Int) {
        banner2_dot.removeAllViews()
        for (i in 0..size - 1) {
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.layout_dot2, null)
            banner2_dot.addView(view)
        }
        banner2_dot.getChildAt(0).setBackgroundResource(R.mipmap.dot2_gold)
    }

    private fun addDot3(size: Int) {
        banner3_dot.removeAllViews()
        for (i in 0..size - 1) {
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.layout_dot, null)
            banner3_dot.addView(view)
        }
    }

    /**
     * A reply that arrives while the fragment is not visible is kept in its list but not shown. An
     * empty list leaves the pager and its dots as they were.
     */
    private fun initRecyclerView(type: String, mList: ArrayList<AdBean>) {
        if (!isVisible) return
        if (type == "tb" && mList.size > 0) {
            addDot1(mList.size)
            mn_banner1.adapter = DialerPager2Adapter(getMContext(), mList)
            // Starts at a multiple of the ad count so that position % size is 0, which is the
            // first ad and the first dot. For example, 4 ads start at item 800.
            mn_banner1.setCurrentItem(mList.size * 200, false)
        }
        if (type == "jd" && mList.size > 0) {
            addDot3(mList.size)
            mn_banner3.adapter = DialerPager2Adapter(getMContext(), mList)
            // The same rule with a different multiplier: 3 ads start at item 900, and 900 % 3 = 0.
            mn_banner3.setCurrentItem(mList.size * 300, false)
        }
    }

    /**
     * Fetches link entries and maps img, url and name into AdBean image, link and title, then
     * pages them into mn_banner2.
     */
    private fun getOuterChain() {
        val shopService = ApiManager.getInstance().shopService
        val call = shopService.getOuterchain()
        call.enqueue(object : Callback<MainOuterResponse> {
            override fun onResponse(call: Call<MainOuterResponse>, response: Response<MainOuterResponse>) {
                if (response != null && response.body() != null) {
                    if (activity == null)
                        return
                    if (!activity!!.isFinishing) {
                        if (response.body()!!.code == 1) {
                            val dataBeans = response.body()!!.data
                            val list = ArrayList<AdBean>()
                            if (dataBeans != null) {
                                for (i in 0..dataBeans.size - 1) {
                                    val adBean = AdBean()
                                    adBean.imageUrl = BUtil.getImgUrl(dataBeans[i].img)
                                    adBean.link = dataBeans[i].url
                                    adBean.title = dataBeans[i].name
                                    list.add(adBean)
                                }
                                initBanner2ViewPager(list)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<MainOuterResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Turns the links into fixed pages of at most ten items each. Each page is a vertical grid
     * with five spans, so a full page lays out as two rows of five.
     */
    private fun initBanner2ViewPager(mList: List<AdBean>) {
        val view_list = ArrayList<View>()
        if (!isVisible) return
        // One page per ten links. The loop runs (size - 1) / 10 + 1 times and the last page takes
        // what is left. For 25 links that gives pages 0-10, 10-20 and 20-25. An empty list still
        // yields one empty page.
        for (i in 0..(mList.size - 1) / 10) {
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.layout_recy, null)
            val recy_type = view.findViewById<RecyclerView>(R.id.recy_type)
            val list_item = ArrayList<AdBean>()
            if (i == (mList.size - 1) / 10) {
                // the last page takes the remaining items
                list_item.addAll(mList.subList(i * 10, mList.size))
            } else {
                list_item.addAll(mList.subList(i * 10, (i + 1) * 10))
            }
            recy_type.layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
            recy_type.adapter = RecyAdapter(this.activity, list_item)
            view_list.add(view)
        }
        // The page list is built whole before the adapter and the dots are set, so the dot count
        // matches the page count.
        if (view_list.size > 0) {
            mn_banner2.adapter = ViewPagerAdapter(getMContext(), view_list)
            addDot2(view_list.size)
        }
    }

    /**
     * The category id is read from the fragment arguments under "cid". The request asks for a
     * single batch and makes no later page requests.
     */
    private fun getGoodsList() {
        val cid = this@MainItem4Fragment.arguments!!
                .getString("cid")
        val shopService = ApiManager.getInstance().shopService
        val goodsListResponseCall = shopService.getGoodsList(cid, "", "", "0", "40")
        goodsListResponseCall.enqueue(object : Callback<GoodsListResponse> {
            override fun onResponse(call: Call<GoodsListResponse>, response: Response<GoodsListResponse>) {
                if (response != null && response.body() != null) {
                    if (activity == null)
                        return
                    if (!activity!!.isFinishing) {
                        if (response.body()!!.code == "1") {
                            val list = response.body()!!.data.list
                            if (list != null) {
                                // Numeric fields are turned into strings because GoodsBean stores
                                // them that way; zk_final_price, title and pict_url are copied as
                                // they are.
                                for (i in list.indices) {
                                    val bean = GoodsBean()
                                    bean.num_iid = list[i].num_iid.toString()
                                    bean.title = list[i].title
                                    bean.user_type = list[i].user_type.toString()
                                    bean.coupon_value = list[i].coupon_value.toString()
                                    bean.zk_final_price = list[i].zk_final_price
                                    bean.volume = list[i].volume.toString()
                                    bean.coupon_price = list[i].coupon_price.toString()
                                    bean.pict_url = list[i].pict_url
                                    bean.kickback = list[i].kickback.toString()
                                    list_goods.add(bean)
                                }
                                initRecyclerView()
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<GoodsListResponse>, t: Throwable) {

            }
        })
    }

    /**
     * Sets up the grid only once, on the first call where list_goods has items. Later calls leave
     * the existing adapter in place.
     */
    private fun initRecyclerView() {
        if (list_goods.isEmpty()) return
        if (adapter == null) {
            goods_recyclerview.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Draws dividers of width 1 in the text_sgray colour between grid cells.
            goods_recyclerview.addItemDecoration(NormalDecoration(ContextCompat.getColor(getMContext(), R.color.text_sgray), 1))
            adapter = MainGoodsAdapter(activity, list_goods)
            goods_recyclerview.adapter = adapter
        }
    }


    companion object {
        /**
         * Returns a new fragment without setting any arguments on it.
         */
        fun newInstance(): MainItem4Fragment {
            return MainItem4Fragment()
        }
    }

}
