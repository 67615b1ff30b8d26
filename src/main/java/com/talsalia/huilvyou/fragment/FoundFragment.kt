/*
 * Builds a scrolling page with an auto-advancing image banner, a text flipper, two grids of linked
 * items and a ViewPager of news-channel pages under a tab indicator. loadData starts the channel
 * client. After the header has been laid out, it sizes the pager and queues three signed Retrofit
 * requests, and their callbacks fill the banner and grids when they arrive. The channel list comes
 * through RequestManager, is filtered against channelNames and is stored in list; initFragment
 * turns it into pages once the fragment is visible, and the adapter field stops a second build. A
 * Timer sends message 0 to handler every three seconds while the page is resumed and visible, and
 * handler advances the banner. The scroll listener swaps the inline indicator for its pinned copy
 * when the inline one passes under the header.
 */
package com.talsalia.huilvyou.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.FoundMore1Adapter
import com.talsalia.huilvyou.adapter.FoundMore2Adapter
import com.talsalia.huilvyou.adapter.ImageAdapter
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.bean.AdBean
import com.talsalia.huilvyou.entity.ADResponse
import com.talsalia.huilvyou.entity.More2Response
import com.talsalia.huilvyou.entity.MoreResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.scrollview.ComFragmentAdapter
import com.talsalia.huilvyou.tools.BUtil
import com.talsalia.huilvyou.tools.MD5
import com.talsalia.huilvyou.uc.NewsTypeBean
import com.talsalia.huilvyou.uc.RequestManager
import com.talsalia.huilvyou.ui.banner.BannerScaleHelper
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.uc.application.infoflow.model.bean.channellist.ChannelList
import com.uc.application.infoflow.model.network.api.ResponseListener
import com.uc.application.infoflow.model.network.bean.ErrorReason
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse

import kotlinx.android.synthetic.main.fragment_found.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * 发现页面
 */
class FoundFragment : Base3Fragment() {
    /**
     * Returns a new fragment with no arguments.
     */
    companion object {
        fun newInstance(): FoundFragment {
            return FoundFragment()
        }
    }

    /**
     * Set to half of the refresh header's offset while the header is pulled or released.
     */
    private var mOffset = 0 /*刷新的偏移量*/
    /**
     * Scroll offset kept no larger than 170dp by the scroll listener; at density 3 that limit is
     * 510px, so a scrollY of 800 stores 510.
     */
    private var mScrollY = 0 /*滑动的偏移量*/
    /**
     * Height of the header in pixels, set in dealWithViewPager; the scroll listener compares the
     * indicator's screen y against it.
     */
    internal var toolBarPositionY = 0

    /**
     * Non-null once the channel pages are built; initFragment returns early while it is set.
     */
    private var adapter: ComFragmentAdapter? = null

    private var timer: Timer? = null
    private var mTimerTask: TimerTask? = null
    var mBannerScaleHelper: BannerScaleHelper? = null

    /**
     * Calling this while a timer exists does nothing, so onResume and setUserVisibleHint can both
     * call it without stacking timers. The task runs on the timer's own thread and only sends
     * message 0 to handler, which moves the banner on handler's thread.
     */
    private fun initTimer() {
        if (timer == null) {
            mTimerTask = object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(0)
                }
            }

            timer = Timer()
            // First tick after 3000 ms, then one every 3000 ms.
            timer!!.schedule(mTimerTask, 3000, 3000)
        }
    }

    /**
     * Cancels the timer and its task and clears both fields, so the next initTimer creates new
     * ones, since a cancelled Timer cannot be scheduled again. Calling this with no timer does
     * nothing.
     */
    private fun destroyTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }

        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
    }


    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_found, null)
    }

    /**
     * Filter for getNewsType: only channels whose names match one of these eleven entries become
     * pages.
     */
    var channelNames = arrayListOf("娱乐", "体育", "军事", "科技", "汽车", "数码", "游戏", "互联网", "房产", "国际", "时尚")


    override fun loadData(view: View) {
        // Pull-to-refresh on swipeLayout is turned off for this page.
        swipeLayout.isEnabled = false
        // Client setup with the stored latitude and longitude runs on its own thread, so loadData
        // does not wait for it.
        Thread(Runnable {
            RequestManager.getInstance().initial(activity, AppSettings.inst().lat, AppSettings.inst().lng)
        }).start()
        getNewsType()

        // The posted block runs after layout, so top.height is measured before the pager is sized,
        // and the three data requests are queued only after that sizing.
        top.post {
            //拿到top（标题栏包括搜索和扫描）的高度，然后viewpager填充整个界面
            dealWithViewPager()
            getAD()
            getMore()
            getMore2()
        }

        // The channel list is requested again after 6000 ms. If the first request already filled
        // the list, this call adds nothing.
        handler.postDelayed({
            getNewsType()
        }, 6000)

    }

    override fun initListener() {
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            var lastScrollY: Int = 0
            // 170dp converted to pixels; the limit for mScrollY.
            var h = DensityUtil.dp2px(170f)
            // The mask clears the alpha byte, which leaves white with zero alpha.
            var color = ContextCompat.getColor(activity!!, R.color.white) and 0x00ffffff
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                //判断频道指示器是否已滑到标题栏下
                val location = IntArray(2)
                found_magic_indicator.getLocationOnScreen(location)//获取在整个屏幕内的绝对坐标
                val yPosition = location[1]
                // Once the inline indicator's top is above the header's bottom edge, the pinned
                // copy is shown and setNeedScroll(false) goes to scrollView; otherwise the copy is
                // hidden and true is passed.
                if (yPosition < toolBarPositionY) {
                    magic_indicator_title.visibility = View.VISIBLE
                    scrollView.setNeedScroll(false)
                } else {
                    magic_indicator_title.visibility = View.GONE
                    scrollView.setNeedScroll(true)
                }

                var scrollYTemp = scrollY
                //记录滑动偏移量
                if (lastScrollY < h) {
                    scrollYTemp = Math.min(h, scrollYTemp)
                    mScrollY = if (scrollYTemp > h) h else scrollYTemp
                }
                lastScrollY = scrollYTemp
            }
        })
    }

    /**
     * 可见时初始化新闻频道
     */
    override fun onVisible() {
        // Builds the pages here when the channel list arrived before the fragment became visible.
        super.onVisible()
        initFragment(list)
    }


    private fun dealWithViewPager() {
        toolBarPositionY = top.height
        val params = found_viewpager.getLayoutParams()
        // The pager fills the space under the header and indicator, plus one pixel. For example,
        // with a root of 2000, a header of 150 and an indicator of 120, the pager is 1731.
        params.height = getRootView()!!.height - toolBarPositionY - found_magic_indicator.getHeight() + 1//填充整个屏幕
        found_viewpager.setLayoutParams(params)
    }

    //广告轮播
    private fun initRecyclerView(m_List: ArrayList<AdBean>) {
        // With an empty list no banner adapter is set, but the refresh listeners below are still
        // installed.
        if (m_List.size > 0) {
            val layoutManager = LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false)
            found_recyclerView.layoutManager = layoutManager
            val mAdapter = ImageAdapter(activity, m_List)
            found_recyclerView.adapter = mAdapter
            mBannerScaleHelper = BannerScaleHelper()
            // Passes 1000 to the helper as the first item position; handler then moves forward
            // from whatever currentItem reports.
            mBannerScaleHelper!!.setFirstItemPos(1000)
            mBannerScaleHelper!!.attachToRecyclerView(found_recyclerView)
        }
        /*刷新控件*/refreshLayout.setEnableAutoLoadMore(false)//关闭自动加载
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reloads nothing; it only closes the header after 100 ms.
                refreshLayout.finishRefresh(100)

            }
        })
        refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderPulling(header: RefreshHeader, percent: Float, offset: Int, bottomHeight: Int, extendHeight: Int) {
                mOffset = offset / 2
            }

            override fun onHeaderReleasing(header: RefreshHeader, percent: Float, offset: Int, bottomHeight: Int, extendHeight: Int) {
                mOffset = offset / 2
            }
        })
    }

    /**
     * The timer stops on pause and starts again on resume, so the banner does not advance in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        destroyTimer()
    }

    override fun onResume() {
        super.onResume()
        initTimer()
    }

    /**
     * When the fragment is shown or hidden as a page, the timer starts or stops with it; initTimer
     * does nothing if a timer is already running.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            initTimer()
        } else {
            destroyTimer()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs the
     * fragment. Message 0 moves the banner forward one item with animation; it is ignored when
     * there is no banner helper or when currentItem is negative.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null && msg.what == 0) {
                if (mBannerScaleHelper != null) {
                    var currentPos = mBannerScaleHelper!!.currentItem
                    if (currentPos > -1) {
                        mBannerScaleHelper!!.setCurrentItem(currentPos + 1, true)
                    }
                }
            }
        }
    }

    //获取首页广告数据
    private fun getAD() {
        // The request is signed with MD5 over mobile, sign_key and agent_id. mobile is the user's
        // phone when logged in, else AppConstants.root; getMore and getMore2 build the same
        // signature.
        var mobile = AppConstants.root
        if (AppSettings.inst().isLogin) {
            mobile = AppSettings.inst().phone
        }
        val sign = MD5.toMD5(mobile + AppConstants.sign_key + AppConstants.agent_id)
        ApiManager.getInstance().apiService.getAD(mobile, AppConstants.agent_id, sign).enqueue(object : Callback<ADResponse> {
            // A failed request is ignored, and the banner, flipper and hotline stay as they were.
            override fun onFailure(call: Call<ADResponse>, t: Throwable) {

            }

            override fun onResponse(call: Call<ADResponse>, response: Response<ADResponse>) {
                // Responses that arrive after the fragment has left its activity, or after the
                // activity has begun finishing, are dropped. Only code 1 is handled.
                if (response.body() != null && activity?.isFinishing == false) {
                    if (response.body()!!.code == 1) {
                        val ad = response.body()!!.data
                        if (ad != null) {
                            if (ad.pic2 != null) {
                                val listAD = ArrayList<AdBean>()
                                //广告位轮播
                                for (i in 0 until ad.pic2.size) {
                                    val adBean = AdBean()
                                    adBean.imageUrl = ad.pic2.get(i)
                                    adBean.link = ad.pic2_url.get(i)
                                    listAD.add(adBean)
                                }
                                initRecyclerView(listAD)

                                //初始化翻牌
                                if (ad.txt1 != null && ad.txt1.size > 0) {
                                    // Only the first txt1 entry is shown.
                                    initFlipper(ad.txt1.get(0))
                                }

                                //客服电话
                                if (ad.hotline != null && ad.hotline.size > 0) {
                                    // The first hotline entry is stored in AppSettings for other
                                    // screens to read.
                                    AppSettings.inst().setHotline(ad.hotline.get(0))
                                }

                            }
                        }
                    }
                }
            }
        })
    }


    private fun initFlipper(text: String?) {
        // Each call adds another child view to found_filpper. Text that BUtil.isNull rejects is
        // skipped.
        if (!BUtil.isNull(text)) {
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.layout_custom, null)
            val filpperText = view.findViewById<TextView>(R.id.filpper_text)
            filpperText.text = text
            found_filpper.addView(view)
        }
    }


    private fun getMore() {
        var mobile = AppConstants.root
        if (AppSettings.inst().isLogin) {
            mobile = AppSettings.inst().phone
        }
        val sign = MD5.toMD5(mobile + AppConstants.sign_key + AppConstants.agent_id)
        ApiManager.getInstance().apiService.getMore(mobile, AppConstants.agent_id, sign).enqueue(object : Callback<MoreResponse> {
            override fun onFailure(call: Call<MoreResponse>, t: Throwable) {

            }

            // Each item's title, icon and url become an AdBean's title, imageUrl and link, and the
            // list goes to the four-column grid.
            override fun onResponse(call: Call<MoreResponse>, response: Response<MoreResponse>) {
                if (response.body() != null && activity?.isFinishing == false) {
                    val data = response.body()!!.data
                    if (response.body()!!.code == 1) {
                        val listAD = ArrayList<AdBean>()
                        if (data != null) {
                            for (i in data.indices) {
                                val adBean = AdBean()
                                adBean.title = data.get(i).title
                                adBean.imageUrl = data.get(i).icon
                                adBean.link = data.get(i).url
                                listAD.add(adBean)
                            }
                            initMore(listAD)
                        }
                    }
                }
            }
        })
    }


    private fun initMore(data: List<AdBean>?) {
        //额外的活动信息
        if (data != null && data.size > 0) {
            // Four columns, laid out vertically.
            val gridLayoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            found_recyclerView_more1.layoutManager = gridLayoutManager
            val mAdapter = FoundMore1Adapter(activity, data)
            found_recyclerView_more1.adapter = mAdapter
        }
    }


    private fun getMore2() {
        var mobile = AppConstants.root
        if (AppSettings.inst().isLogin) {
            mobile = AppSettings.inst().phone
        }
        val sign = MD5.toMD5(mobile + AppConstants.sign_key + AppConstants.agent_id)
        ApiManager.getInstance().apiService.getMore2(mobile, AppConstants.agent_id, sign).enqueue(object : Callback<More2Response> {
            override fun onFailure(call: Call<More2Response>, t: Throwable) {

            }

            override fun onResponse(call: Call<More2Response>, response: Response<More2Response>) {
                if (response.body() != null && activity?.isFinishing == false) {
                    if (response.body()!!.code == 1) {
                        initMore2(response.body()!!.data)
                    }
                }
            }
        })
    }


    private fun initMore2(data: List<More2Response.DataBean>?) {
        //额外的活动信息
        if (data != null && data.size > 0) {
            // Shows the two views that belong to the second grid, then lays the items out in two
            // columns.
            found_gray2.visibility = View.VISIBLE
            found_item2.visibility = View.VISIBLE
            found_recyclerView_more2.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            val mAdapter = FoundMore2Adapter(activity, data)
            found_recyclerView_more2.setAdapter(mAdapter)
        }
    }

    /**
     * Holds the filtered channels. It is filled only on the main thread and only while empty, so
     * the second getNewsType call cannot add duplicates. ComFragmentAdapter receives this same
     * list.
     */
    var list: MutableList<NewsTypeBean> = ArrayList()
    //获取新闻频道
    private fun getNewsType() {
        RequestManager.getInstance().getChannelList(object : ResponseListener<JSONObject> {
            override fun onErrorResponse(errorReason: ErrorReason) {

            }

            override fun onResponse(infoFlowNetResponse: InfoFlowNetResponse<JSONObject>) {
                if (infoFlowNetResponse.result != null) {
                    // A result that fails to yield a channel list leaves list untouched.
                    val channelList = ChannelList.parseChannelList(infoFlowNetResponse.result)
                    if (channelList.channelList != null) {
                        Thread(Runnable {
                            // This runs on a worker thread and collects into its own list. Only
                            // channel names present in channelNames are kept.
                            val channels = ArrayList<NewsTypeBean>()
                            for (item in channelList.channelList) {
                                val newsTypeBean = NewsTypeBean()
                                newsTypeBean.title = item.name
                                newsTypeBean.channelId = item.id
                                if (channelNames.contains(newsTypeBean.title)) {
                                    channels.add(newsTypeBean)
                                }
                            }

                            // The shared list, which the built adapter holds, is filled once and
                            // the pages are built on the main thread, because initFragment touches
                            // views.
                            handler.post(Runnable {
                                if (list.isEmpty()) list.addAll(channels)
                                initFragment(list)
                            })
                        }).start()
                    }
                }
            }
        })
    }


    internal fun initFragment(list: List<NewsTypeBean>) {
        // Three guards: the fragment must be visible, the list non-empty and no adapter built yet.
        // If the channels arrive while the page is hidden, this returns and onVisible builds the
        // pages later.
        if (!isVisible || list.size == 0 || adapter != null) { //防止Viewpager多次创建Fragment
            return;
        }
        val mFragments = ArrayList<Fragment>()
        for (i in list.indices) {
            val fragment = FoundItemFragment.newInstance()
            val bundle = Bundle()
            // Each page gets its channel's id as a Long under "channelId", in the same order as
            // list.
            bundle.putLong("channelId", list[i].channelId)
            fragment.setArguments(bundle)
            mFragments.add(fragment)
        }

        // childFragmentManager is used because the pages are nested inside this fragment.
        adapter = ComFragmentAdapter(childFragmentManager, mFragments, list)
        found_viewpager.adapter = adapter

        // The inline indicator and its pinned copy are bound to the same pager, so both show the
        // same selected tab.
        found_magic_indicator.setupWithViewPager(found_viewpager)

        magic_indicator_title.setupWithViewPager(found_viewpager)
    }

}
