/*
 * Shows a trading page with a top bar that fades in as the content scrolls, an ad carousel that
 * moves forward every three seconds while the page is visible, and a set of shop-type tabs, each
 * backed by its own item fragment. After layout, loadData sizes the lower pager and starts the ad
 * request and the location lookup. Every location outcome then fetches the shop types, which fill
 * mTitles and mTitlesId and let loadFragment attach the tab adapter once the page is visible. Both
 * tab strips drive one pager, and the second is shown pinned under the top bar once the first
 * scrolls past it. The carousel timer lives from setUserVisibleHint(true) until the hidden hint or
 * onDestroy.
 */
package com.talsalia.huilvyou.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.design.widget.TabLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.activity.LoginActivity
import com.talsalia.huilvyou.activity.SearchActivity
import com.talsalia.huilvyou.activity.ShopOpenActivity
import com.talsalia.huilvyou.adapter.DialerPagerAdapter
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.bean.AdBean
import com.talsalia.huilvyou.entity.ShopTypeResponse
import com.talsalia.huilvyou.entity.TradingAdResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.tools.BUtil
import com.scwang.smartrefresh.layout.util.DensityUtil
import kotlinx.android.synthetic.main.fragment_trading.*

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TradingFragment : Base3Fragment() {
    companion object {
        fun newInstance(): TradingFragment {
            return TradingFragment()
        }
    }

    /**
     * Created at most once, by loadFragment; while it is non-null, later shop-type loads do not
     * build a new adapter.
     */
    private var adapter: PagerAdapters? = null
    var mTimerTask: TimerTask? = null
    var timer: Timer? = null
    /**
     * Height of the top bar in pixels, set by dealWithViewPager and 0 until then; the scroll
     * listener compares the first tab strip's screen Y against it.
     */
    var toolBarPositionY = 0
    /**
     * Scroll distance, 125dp in pixels, over which the top bar goes from transparent to opaque.
     */
    private var h: Int = DensityUtil.dp2px(125f)
    /**
     * Names and ids of shop types are kept index-aligned: entry i of each comes from the same
     * response item. The adapter and the shop-open screen get these same list objects.
     */
    var mTitles = ArrayList<String>()
    var mTitlesId = ArrayList<String>()
    /**
     * Filled by initAd and handed to the carousel adapter; entries are appended and never cleared
     * here.
     */
    var adlist = ArrayList<AdBean>()
    /**
     * Bound to the looper of the thread that constructs the fragment, so the timer thread moves
     * the carousel through it; message 0 advances one page with smooth scrolling.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            if (msg != null && msg.what == 0) {//更新
                // The view can be gone while the timer still runs, so the pager is checked first.
                if (trading_vp!=null){
                    trading_vp.setCurrentItem(trading_vp.currentItem+1,true)
                }

            }
        }
    }

    private fun initTimer() {

        // The null check keeps repeated visible hints from starting a second timer.
        if (timer==null){
            mTimerTask = object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(0)

                }
            }

            timer = Timer()
            // The first tick comes after 3 seconds and then one every 3 seconds; each tick only
            // posts to handler, because views must be changed on the main thread.
            timer!!.schedule(mTimerTask, 3000, 3000)
        }

    }

    /**
     * Cancels and clears both, so initTimer can start a fresh pair on the next visible hint.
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
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        return inflater.inflate(R.layout.fragment_trading, null)
    }

    override fun loadData(view: View) {
        trading_fresh.isEnabled = false

        // Posting to top waits until the views are laid out, so dealWithViewPager reads measured
        // heights; the further 500 ms delay runs on handler. dealWithViewPager runs first so
        // toolBarPositionY is set before the scroll check needs it.
        top.post(object : Runnable {
            override fun run() {
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        // The user may have left the page in the meantime.
                        if (getView() == null) return
                        dealWithViewPager()
                        initTab()
                        initAd()
                        initLocation()
                    }

                }, 500)
            }

        })


    }

    override fun initListener() {

        // Keeps only the RGB bits of the app color, since the alpha is added on each scroll; for
        // example 0xFF123456 becomes 0x00123456.
        val color: Int = ContextCompat.getColor(activity!!, R.color.main_app_color) and 0x00ffffff
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val location = IntArray(2)
                trading_tab1.getLocationOnScreen(location)
                val yPosition = location[1]

                // Once the first tab strip's top has moved above the bar's height on screen, the
                // pinned copy is shown and setNeedScroll is switched off; otherwise the copy hides
                // and it is switched back on.
                if (yPosition < toolBarPositionY) {
                    trading_tab2.visibility = View.VISIBLE
                    scrollView.setNeedScroll(false)
                } else {
                    trading_tab2.visibility = View.GONE
                    scrollView.setNeedScroll(true)
                }

                // Alpha grows linearly with scroll and stops at h. For example, with h = 300 px
                // and scrollY = 150, alpha = 150 * 255 / 300 = 127; any scrollY above 300 gives
                // 255, a fully opaque bar.
                var i = scrollY
                if (scrollY > h) {
                    i = h
                }
                var mBackgroundAlpha = i * 255 / h
                top.setBackgroundColor(color or (mBackgroundAlpha shl 24))

            }

        })

        trading_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opening a shop needs a login; when there is none, isLogin starts the login
                // screen and nothing else happens. The type lists go along as extras and are empty
                // if the types have not loaded yet.
                if (isLogin()) {
                    startActivity(Intent(mContext!!, ShopOpenActivity::class.java).putStringArrayListExtra("shoptype", mTitles).putStringArrayListExtra("shoptypeid", mTitlesId))
                }
            }
        })

        trading_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Shows loading text, then reruns the lookup, which ends by fetching the shop
                // types again.
                trading_location.text = getString(R.string.location_loading)
                initLocation()
            }

        })

        trading_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(mContext!!, SearchActivity::class.java))

            }
        })

    }

    fun initTab() {

        // Both strips are bound to the same pager, so a tab picked in either moves the pager and
        // both strips follow it.
        trading_tab1.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext!!, R.color.main_app_color))
        trading_tab1.setupWithViewPager(tradding_viewpager)
        trading_tab1.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })


        trading_tab2.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext!!, R.color.main_app_color))
        trading_tab2.setupWithViewPager(tradding_viewpager)


    }

    fun initAd() {

        // Each ad item becomes an AdBean with its image path run through BUtil.getImgUrl and its
        // link copied. The list is handed over through initAdList after 500 ms. A failed call or a
        // code other than 1 leaves the carousel without an adapter.
        var shopService = ApiManager.getInstance().shopService
        var call = shopService.getTradingAd()
        call.enqueue(object : Callback<TradingAdResponse> {
            override fun onResponse(call: Call<TradingAdResponse>, response: Response<TradingAdResponse>) {
                if (response.body() != null && response.body()!!.code == 1) {

                    for (i in 0 until response.body()!!.data.size) {

                        val ad: AdBean = AdBean()
                        ad.imageUrl = BUtil.getImgUrl(response.body()!!.data[i].img_src)
                        ad.link = response.body()!!.data[i].link_url
                        adlist.add(ad)

                    }
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            initAdList()
                        }

                    }, 500)


                }


            }

            override fun onFailure(call: Call<TradingAdResponse>, t: Throwable) {

            }

        })


    }

    fun initAdList() {

        // With no ads, or once the view is gone, the carousel is never given an adapter.
        if (adlist.size > 0 && trading_vp != null) {
            trading_vp.adapter = DialerPagerAdapter(mContext!!, adlist)
            // Starts at item 1000 rather than 0, and the timer moves forward from there one page
            // per tick.
            trading_vp.setCurrentItem(1000, false)
        }


    }


    /**
     * Makes the lower pager as tall as the root view minus the top bar and one tab strip, plus 1
     * px. For example, a root of 1920, a bar of 150 and a strip of 120 give 1920 - 150 - 120 + 1 =
     * 1651 px.
     */
    fun dealWithViewPager() {
        toolBarPositionY = top.getHeight()
        val viewPagerPrams = tradding_viewpager.getLayoutParams()
        viewPagerPrams.height = getRootView()!!.getHeight() - toolBarPositionY - trading_tab1.height + 1
        tradding_viewpager.setLayoutParams(viewPagerPrams)

    }

    /**
     * Returns true only when AppSettings reports a login. Otherwise it opens the login screen with
     * request code 100 and returns false, so callers skip their action.
     */
    private fun isLogin(): Boolean {
        if (AppSettings.inst().isLogin()) {
            return true
        }
        startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The carousel timer runs only while the hint says the page is shown to the user.
        if (isVisibleToUser) {
         initTimer()
        } else {
         destroyTimer()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The page can go while it is still visible, e.g. when the activity finishes.
     */
    override fun onDestroy() {
        destroyTimer()
        super.onDestroy()
    }

    /**
     * On success both title lists are replaced in place before the adapter is tried; a failure or
     * a code other than 1 leaves the previous lists as they were.
     */
    private fun getTradingType() {
        var shopService = ApiManager.getInstance().shopService
        var call = shopService.getTradingType()
        call.enqueue(object : Callback<ShopTypeResponse> {
            override fun onResponse(call: Call<ShopTypeResponse>, response: Response<ShopTypeResponse>) {
                if (response.body() != null && response.body()!!.code == 1) {
                    mTitles.clear()
                    mTitlesId.clear()
                    for (i in 0 until response.body()!!.data.size) {
                        mTitles.add(response.body()!!.data[i].name)
                        mTitlesId.add(response.body()!!.data[i].id.toString())
                    }
                    loadFragment()
                }
            }

            override fun onFailure(call: Call<ShopTypeResponse>, t: Throwable) {

            }
        })
    }

    /**
     * Builds one TdItemFragment per title up front and passes each its type id through flash, so
     * the pages are the same instances for the adapter's whole life. Because the title list is the
     * fragment's own, a later reload changes what getPageTitle returns, while the pages stay the
     * ones built here.
     */
    class PagerAdapters(fm: FragmentManager?, private var mTitles: ArrayList<String>, private var mTitlesid: ArrayList<String>) : FragmentPagerAdapter(fm) {
        private var list = ArrayList<TdItemFragment>()

        init {
            for (i in 0 until mTitles.size) {
                val frag = TdItemFragment.newInstance()
                frag.flash(mTitlesid[i])
                list.add(frag)
            }
        }

        /**
         * Forwards to the page at that position; a position outside the list throws.
         */
        fun loadmore(position: Int) {
            list[position].loadMore()
        }

        override fun getItem(position: Int): Fragment? {
            return list[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        override fun getCount(): Int {
            return list.size
        }

    }

    override fun onVisible() {
        super.onVisible()
        // Covers shop types that arrived while the page was not visible.
        loadFragment()
    }

    private fun loadFragment() {
        // Needs the page visible, no adapter yet and at least one type; the same guard makes
        // repeat calls do nothing.
        if (isVisible&&adapter==null&&!mTitles.isEmpty()) {
            adapter = PagerAdapters(childFragmentManager, mTitles, mTitlesId)
            tradding_viewpager.adapter = adapter
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // Ignores the request code and result arrays and rechecks the location permission
        // directly; if it is granted, the lookup starts.
        if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun initLocation() {

        // Below API 21 nothing happens, so the shop types are not fetched from here. With GPS off
        // or no fine-location permission, a fixed district name is shown and the types are fetched
        // at once; otherwise a one-shot lookup runs and its listener fetches them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            val lm = mContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (!ok) {
                showToast(getString(R.string.location_close))
                trading_location.text = "顺德区"
                getTradingType()
            } else {

                if (ActivityCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    showToast(getString(R.string.location_close))
                    trading_location.text = "顺德区"
                    getTradingType()
                } else {

                    // A new client is built on each call.
                    val mLocationClient = AMapLocationClient(mContext!!)

                    mLocationClient.setLocationOption(getDefaultOption())

                    mLocationClient.setLocationListener(object : AMapLocationListener {
                        override fun onLocationChanged(it: AMapLocation?) {
                            // A result that arrives after the user has left the page is dropped.
                            if (getView() == null) return
                            if (it != null) {
                                // A zero errorCode takes the success path: the street is shown and
                                // the coordinates saved. With no street only the city is shown and
                                // no coordinates are stored. Every outcome ends in getTradingType.
                                if (it.errorCode == 0) {
                                    if (!BUtil.isNull(it.street)) {
                                        trading_location.text = it.street
                                        AppSettings.inst().setLat(it.latitude)
                                        AppSettings.inst().setLng(it.longitude)
                                    } else {
                                        trading_location.text = it.city
                                    }
                                } else {
                                    showToast(getString(R.string.location_fail))
                                    trading_location.text = "顺德区"
                                }
                            } else {
                                showToast(getString(R.string.location_fail))
                                trading_location.text = "顺德区"
                            }
                            getTradingType()

                        }

                    })

                    mLocationClient.startLocation()
                }
            }

        }

    }

    /**
     * Asks for a single high-accuracy fix with a reverse-geocoded address, which the listener
     * needs for the street and city. The protocol is set on the class, so it applies beyond this
     * option object.
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//可选，设置定位模式
        mOption.isGpsFirst = false//可选，设置是否gps优先
        mOption.httpTimeOut = 30000//可选，设置网络请求超时时间
        mOption.interval = 2000//可选，设置定位间隔
        mOption.isNeedAddress = true//可选，设置是否返回逆地理地址信息
        mOption.isOnceLocation = true//可选，设置是否单次定位
        mOption.isOnceLocationLatest = true//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)//可选， 设置网络请求的协议
        mOption.isSensorEnable = false//可选，设置是否使用传感器
        mOption.setWifiScan(false)//可选，设置是否开启wifi扫描
        mOption.isLocationCacheEnable = true //可选，设置是否使用缓存定位
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT//可选，设置逆地理信息的语言
        return mOption
    }

}
