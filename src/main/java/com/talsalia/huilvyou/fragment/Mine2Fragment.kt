/*
 * Drives the account page: it inflates the page layout, routes taps on its many views through one
 * click handler, and fills in profile, balance, invite code, member level, fan count and earnings
 * from four asynchronous network calls. Each successful response writes into the AppSettings
 * singleton, which is then serialized whole to JSON with Gson and stored through SPUtils under
 * AppSettings.inst().saveinfo. loginShop stores the token that queryCash sends, so it chains into
 * queryCash once the token is saved. Two ad pagers are filled by getAD and bound by
 * initRecyclerView only while the page is visible. A Timer advances the first pager every four
 * seconds; it starts in onVisible and stops in onUnVisible and onDestroy, while screens opened for
 * a result trigger re-queries in onActivityResult by request code.
 */
package com.talsalia.huilvyou.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.activity.AboutActivity
import com.talsalia.huilvyou.activity.CouponsActivity
import com.talsalia.huilvyou.activity.FeedbackActivity
import com.talsalia.huilvyou.activity.LoginActivity
import com.talsalia.huilvyou.activity.MyCouponsActivity
import com.talsalia.huilvyou.activity.MyFansActivity
import com.talsalia.huilvyou.activity.MyOrderActivity
import com.talsalia.huilvyou.activity.MyProfitActivity
import com.talsalia.huilvyou.activity.MyShopListActivity
import com.talsalia.huilvyou.activity.NewsActivity
import com.talsalia.huilvyou.activity.NoviceActivity
import com.talsalia.huilvyou.activity.RechargeActivity
import com.talsalia.huilvyou.activity.ScashActivity
import com.talsalia.huilvyou.activity.SettingActivity
import com.talsalia.huilvyou.activity.ShareActivity
import com.talsalia.huilvyou.activity.WalletActivity
import com.talsalia.huilvyou.activity.WebTitleActivity
import com.talsalia.huilvyou.adapter.DialerPagerAdapter
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.bean.AdBean
import com.talsalia.huilvyou.entity.BlanceResponse
import com.talsalia.huilvyou.entity.ShopAdResponse
import com.talsalia.huilvyou.entity.ShopResponse
import com.talsalia.huilvyou.entity.ShopUserResponse
import com.talsalia.huilvyou.entity.UserInfoResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.tools.BUtil
import com.talsalia.huilvyou.tools.Common
import com.talsalia.huilvyou.tools.MD5
import com.talsalia.huilvyou.tools.SPUtils
import com.talsalia.huilvyou.ui.OnCloseListener
import com.talsalia.huilvyou.ui.UpdateManager
import com.talsalia.huilvyou.ui.dialog.DialogConfirm
import com.talsalia.huilvyou.ui.dialog.DialogExit

import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own View.OnClickListener, so every view registered in loadData shares
 * onClick, which dispatches on the view id.
 */
class Mine2Fragment : Base3Fragment() , View.OnClickListener {
    companion object {
        /**
         * Takes no arguments, so the new instance starts with no Bundle and relies entirely on
         * AppSettings for its state.
         */
        fun newInstance(): Mine2Fragment {
            return Mine2Fragment()
        }
    }

    /**
     * Adapter of the first ad pager (mine_recyclerView); stays null until initRecyclerView sees a
     * non-empty list, and after that it is never rebuilt.
     */
    var mAdapter1: DialerPagerAdapter? = null
    /**
     * Same role for the second pager, mine_recyclerView2, which the timer does not advance.
     */
    var mAdapter2: DialerPagerAdapter? = null
    /**
     * Task that posts the auto-scroll message; it is kept so that destroyTimer can cancel it
     * together with the timer.
     */
    private var mTimerTask: TimerTask? = null
    /**
     * A non-null timer means auto-scroll is running; initTimer checks this so that repeated
     * onVisible calls do not stack timers.
     */
    private var timer: Timer? = null
    /**
     * Collects ads of type "me"; getAD appends to this list, and the first adapter is built over
     * this same list object.
     */
    var list_ad1: ArrayList<AdBean> = ArrayList()
    /**
     * Collects ads of type "me2" for the second pager, filled and bound the same way as list_ad1.
     */
    var list_ad2: ArrayList<AdBean> = ArrayList()
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment; the TimerTask runs on the timer's own thread and only sends a message, which
     * keeps the ViewPager call off that thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg == null) {
                return
            }
            // Message 0 moves the first pager one page forward with a smooth scroll, e.g. from
            // item 2 to item 3; ViewPager clamps the requested index to the pages the adapter
            // reports.
            when (msg.what) {
                0 -> if (view!!.findViewById<ViewPager>(R.id.mine_recyclerView) != null) {
                    var index =
                        view!!.findViewById<ViewPager>(R.id.mine_recyclerView).currentItem
                    index++
                    view!!.findViewById<ViewPager>(R.id.mine_recyclerView).setCurrentItem(
                        index,
                        true
                    )
                }
            }
        }
    }

    /**
     * Shared Glide options for the avatar, assigned once in init and applied by both branches in
     * queryHead.
     */
    var requestOptions: RequestOptions

    init {
        // Circle crop with both the disk and memory caches bypassed, so a new avatar behind an
        // unchanged URL is fetched again; the default avatar is shown on a load error or when the
        // model is null.
        requestOptions = RequestOptions
            .circleCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .error(R.mipmap.avatar_default)
            .fallback(R.mipmap.avatar_default)
    }

    /**
     * The first tick fires 4000 ms after scheduling and then every 4000 ms; each tick only sends
     * message 0 to the handler.
     */
    private fun initTimer() {
        if (timer == null) {
            mTimerTask = object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(0)
                }
            }
            timer = Timer()
            // A Timer whose schedule was cancelled cannot be reused, so a fresh Timer and
            // TimerTask are built each time the field is null.
            timer!!.schedule(mTimerTask, 4000, 4000)
        }
    }

    /**
     * Cancels and nulls both objects so that the next initTimer passes its null check and starts a
     * new timer; calling it when nothing is running does nothing.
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

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) :View {
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not applied; the base class takes the returned view as the page.
        return inflater.inflate(R.layout.fragment_mine, null)
    }


    /**
     * Sets up the page once its view exists: shows the stored invite code, registers the click
     * listener, then defers the first data loads.
     */
    @SuppressLint("SetTextI18n")
    override fun loadData(view: View) {
        // The stored invite code is shown only for a logged-in user; otherwise the field keeps
        // whatever the layout defines until queryCash fills it.
        if (AppSettings.inst().isLogin) {
            this.view!!.findViewById<TextView>(R.id.mine_invite_code).text = AppSettings.inst()
                .invate_code
        }

        // Every view registered here sends its taps to onClick; an id registered here without a
        // matching branch there does nothing when tapped.
        this.view!!.findViewById<ImageView>(R.id.mine_sign).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.mine_head).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_nickname).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_invite_copy).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_scash).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_myprofit_cord).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.mine_setting).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.mine_right).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_balance).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_buycash).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_fans).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_tixian_info).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_yugu_info).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_shangyue_info).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_lishi_info).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner1).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner2).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner3).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner4).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner11).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner12).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner13).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner14).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner31).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner32).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner33).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner34).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner41).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner42).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner43).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.mine_banner44).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_yugu).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_shangyue).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_lishi).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.fx_tixian).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.mine_banner_news).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.mine_my_feedback).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.mine_ui).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.mine_pic).setOnClickListener(this)

        // post queues the block on the view's message queue so it runs after the current layout
        // pass, when the callbacks' findViewById lookups can reach the attached view.
        this.view!!.findViewById<TextView>(R.id.mine_nickname).post {
            // queryCash is not called directly here; loginShop calls it after it stores a fresh
            // shop token.
            queryHead()
            queryBlance()
            loginShop()

            // Two separate requests, one per ad slot; each response fills only the list that
            // matches its type.
            getAD("me")
            getAD("me2")
        }
    }


    /**
     * Almost every branch first calls isLogin, which opens the login screen with request code 100
     * when the user is logged out and skips the action; only mine_invite_copy and mine_fans act
     * without that check.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Request code 101 marks screens that can change money figures; when they return,
            // onActivityResult re-queries the balance and the shop data whatever the result code.
            R.id.fx_tixian -> if (isLogin()) {
                startActivityForResult(Intent(activity, ScashActivity::class.java), 101)
            }
            R.id.fx_lishi, R.id.fx_lishi_info -> if (isLogin()) {
                startActivity(Intent(activity, MyProfitActivity::class.java))
            }
            R.id.fx_shangyue, R.id.fx_shangyue_info -> if (isLogin()) {
                startActivity(Intent(activity, MyProfitActivity::class.java))
            }
            R.id.fx_yugu, R.id.fx_yugu_info -> if (isLogin()) {
                startActivity(Intent(activity, MyProfitActivity::class.java))
            }
            R.id.fx_tixian_info -> if (isLogin()) {
                startActivityForResult(Intent(activity, ScashActivity::class.java), 101)
            }
            R.id.mine_scash -> if (isLogin()) {
                startActivityForResult(Intent(activity, ScashActivity::class.java), 101)
            }
            // Request code 102 marks the settings screen; profile and shop data are re-queried
            // only if it returns RESULT_OK.
            R.id.mine_setting -> if (isLogin()) {
                startActivityForResult(Intent(activity, SettingActivity::class.java), 102)
            }
            R.id.mine_right -> if (isLogin()) {
                startActivityForResult(Intent(activity, SettingActivity::class.java), 102)
            }
            R.id.mine_buycash -> if (isLogin()) {
                startActivityForResult(Intent(activity, RechargeActivity::class.java), 101)
            }
            R.id.mine_balance -> if (isLogin()) {
                startActivityForResult(Intent(activity, RechargeActivity::class.java), 101)
            }
            R.id.mine_nickname -> if (isLogin()) {
                startActivityForResult(Intent(activity, SettingActivity::class.java), 102)
            }
            R.id.mine_head -> if (isLogin()) {
                startActivityForResult(Intent(activity, SettingActivity::class.java), 102)
            }
            R.id.mine_banner2 -> if (isLogin()) {
                startActivity(Intent(activity, MyOrderActivity::class.java))
            }
            R.id.mine_banner11 -> if (isLogin()) {
                startActivity(Intent(activity, MyFansActivity::class.java))
            }
            R.id.mine_banner12 -> if (isLogin()) {
                // 分享
                startActivity(Intent(activity, ShareActivity::class.java))
            }
            R.id.mine_banner14 -> if (isLogin()) {
                // 优惠券
                startActivity(Intent(activity, CouponsActivity::class.java))
            }
            R.id.mine_banner31 -> {
                // 佣金排行榜
                if (isLogin()) {
                    // WebTitleActivity gets its page title and address through the "title" and
                    // "url" string extras.
                    val intent = Intent(activity, WebTitleActivity::class.java)
                    intent.putExtra("title", "佣金排行榜")
                    intent.putExtra("url", "https://app.example/user/leaderboard")
                    startActivity(intent)
                }
            }
            R.id.mine_banner32 -> if (isLogin()) {
                // 我的优惠券
                startActivity(Intent(activity, MyCouponsActivity::class.java))
            }
            R.id.mine_banner33 -> if (isLogin()) {
                startActivity(Intent(activity, MyShopListActivity::class.java))
            }
            R.id.mine_banner34 -> if (isLogin()) {
                startActivity(Intent(activity, MyProfitActivity::class.java))
            }
            R.id.mine_banner41 -> if (isLogin()) {
                // 新手区
                startActivity(Intent(activity, NoviceActivity::class.java))
            }
            R.id.mine_banner42 -> if (isLogin()) {
                // 管理员登录
                val intent = Intent(activity, WebTitleActivity::class.java)
                intent.putExtra("title", "管理员登录")
                intent.putExtra("url", "https://admin.example/find")
                startActivity(intent)
            }
            R.id.mine_banner43 -> if (isLogin()) {
                // 我的钱包
                startActivityForResult(Intent(activity, WalletActivity::class.java), 101)
            }
            // The confirmation dialog appears only when a hotline number is stored; on confirm,
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            R.id.mine_banner44 -> if (isLogin()) {
                if (!BUtil.isNull(AppSettings.inst().hotline)) {
                    DialogConfirm(activity, "是否用本机呼叫在线客服？", object : OnCloseListener {
                        override fun onClick(dialog: Dialog?, confirm: Boolean) {
                            if (confirm) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + AppSettings.inst().hotline)
                                    )
                                )
                            }
                        }
                    }).show()
                } else {
                    showToast("暂无客服热线")
                }
            }

            R.id.mine_banner_news -> if (isLogin()) {
                startActivity(Intent(mContext, NewsActivity::class.java))
            }

            R.id.mine_my_feedback -> if (isLogin()) {
                startActivity(Intent(activity, FeedbackActivity::class.java))
            }
            R.id.mine_ui -> if (isLogin()) {
                startActivity(Intent(activity, AboutActivity::class.java))
            }
            // The update check runs only when an update address is stored. The version code has
            // its dots removed before it is passed on, e.g. "1.2.3" becomes "123"; if the package
            // lookup throws NameNotFoundException, the literal "newapp" is sent instead.
            R.id.mine_pic -> if (isLogin()) {
                if (!BUtil.isNull(AppSettings.inst().update_url)) {
                    var vString : String = "newapp";
                    try {
                        vString = BUtil.getVersionCode(mContext).toString().replace(".", "")
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    UpdateManager(
                        mContext,
                        AppSettings.inst().update_url,
                        vString
                    ).checkUpdate()
                } else {
                    showToast(
                        getString(R.string.not_update)
                    )
                }
            }
            // Copies the invite code without a login check; the success toast appears only when
            // BUtil.copy returns true.
            R.id.mine_invite_copy -> if (BUtil.copy(
                    activity,
                    AppSettings.inst().invate_code
                )
            ) {
                showToast(
                    getString(R.string.copy_success)
                )
            }
            // Opened for result 101, so balance and shop data refresh when the page returns.
            R.id.mine_sign -> if (isLogin()) {
                val intent = Intent(activity, WebTitleActivity::class.java)
                intent.putExtra("title", "签到")
                intent.putExtra("url", "https://app.example/user/dailyBonus")
                startActivityForResult(intent, 101)
            }
            R.id.mine_myprofit_cord -> if (isLogin()) {
                startActivity(Intent(activity, MyProfitActivity::class.java))
            }
            // Opens the fans list without a login check, unlike mine_banner11, which leads to the
            // same screen.
            R.id.mine_fans -> startActivity(Intent(activity, MyFansActivity::class.java))
        }
    }

    /**
     * On confirm only, clears the login flag, phone and password in memory and overwrites the
     * saved settings entry with an empty string; cancelling leaves everything as it was.
     */
    private fun exitLogin() {
        DialogExit(mContext, object : OnCloseListener {
            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                if (confirm) {
                    AppSettings.inst().isLogin = false
                    AppSettings.inst().phone = ""
                    AppSettings.inst().password = ""
                    SPUtils.put(mContext, AppSettings.inst().saveinfo, "")
                }
            }
        }).show()
    }

    /**
     * Returns false and launches LoginActivity with request code 100 when logged out; callers then
     * simply skip their own action, and the data reloads when login returns.
     */
    private fun isLogin(): Boolean {
        if (!AppSettings.inst().isLogin) {
            startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            return false
        }
        return true
    }

    /**
     * The request codes match those used in onClick and isLogin: 100 for login, 101 for money
     * screens, 102 for settings.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Runs whatever the result code, so a cancelled login also triggers these queries.
            // queryCash runs here with the current token, and loginShop runs it again once a new
            // token is stored.
            100 -> {
                // login
                queryHead()
                queryCash()
                queryBlance()
                loginShop()
            }
            101 -> {
                queryBlance()
                queryCash()
            }
            102 -> if (resultCode == Activity.RESULT_OK) {
                queryHead()
                queryCash()
            }
        }
    }

    /**
     * Fetches the profile. The request signature is the MD5 of phone, sign_key and agent_id joined
     * in that order, and queryBlance builds the same value the same way.
     */
    private fun queryHead() {
        val code =
            MD5.toMD5(AppSettings.inst().phone + AppConstants.sign_key + AppConstants.agent_id)
        val call = ApiManager.getInstance().apiService.getFxUserInfo(
            AppSettings.inst().phone,
            AppConstants.agent_id,
            code
        )
        // enqueue runs the request in the background and delivers the callback later, so the
        // fragment may have been detached by then.
        call.enqueue(object : Callback<UserInfoResponse> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(call: Call<UserInfoResponse>, response: Response<UserInfoResponse>) {
                if (response.body() != null) {
                    // When the fragment is detached, activity is null and this comparison is
                    // false, so late responses are dropped, as they are when the activity is
                    // finishing.
                    if (activity?.isFinishing == false) {
                        if (response.body()!!.data != null) {
                            // Both code 1 and code 3 count as success; any other code, or a null
                            // data object, leaves both the display and the stored settings
                            // untouched.
                            if (response.body()!!.code == 1 || response.body()!!.code == 3) {
                                // An empty icon or nickname from the server does not overwrite the
                                // stored value, so the previous avatar and name stay in place.
                                if (!BUtil.isNull(response.body()!!.data!!.icon)) {
                                    AppSettings.inst().headurl =
                                        response.body()!!.data!!.icon
                                }
                                if (!BUtil.isNull(response.body()!!.data!!.nickname)) {
                                    AppSettings.inst().nickname =
                                        response.body()!!.data!!.nickname
                                }
                                // The display is drawn from the stored values rather than straight
                                // from the response, so a previously saved avatar still shows when
                                // the server returns none.
                                if (BUtil.isNull(AppSettings.inst().headurl)) {
                                    Glide.with(mContext!!).load(R.mipmap.avatar_default)
                                        .apply(requestOptions)
                                        .into(view!!.findViewById<ImageView>(R.id.mine_head))
                                } else {
                                    Glide.with(mContext!!).load(AppSettings.inst().headurl)
                                        .apply(requestOptions)
                                        .into(view!!.findViewById<ImageView>(R.id.mine_head))
                                }
                                // Falls back to the placeholder string resource when no nickname
                                // has ever been stored.
                                if (BUtil.isNull(AppSettings.inst().nickname)) {
                                    view!!.findViewById<TextView>(R.id.mine_nickname).text =
                                        getString(
                                            R.string.mine_nickname_not
                                        )
                                } else {
                                    view!!.findViewById<TextView>(R.id.mine_nickname).text =
                                        AppSettings.inst().nickname
                                }
                                // Saves the whole settings object, not just the updated fields, so
                                // every field currently in memory is written again.
                                SPUtils.put(
                                    mContext,
                                    AppSettings.inst().saveinfo, Gson().toJson(AppSettings.inst())
                                )
                            }
                        }
                    }
                }
            }

            // The error toast appears only while the fragment is attached to an activity.
            override fun onFailure(call: Call<UserInfoResponse>, t: Throwable) {
                if (activity != null) showToast(getString(R.string.net_error))
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun queryCash() {
        val call =
            ApiManager.getInstance().shopService.getShopUserInfo(AppSettings.inst().token)
        call.enqueue(object : Callback<ShopUserResponse> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(
                call: Call<ShopUserResponse>,
                response: Response<ShopUserResponse>
            ) {
                if (response.body() != null) {
                    if (activity?.isFinishing == false) {
                        if (response.body()!!.code == 1) {
                            if (response.body()!!.data != null) {
                                // The shopping-money figure is shown as the resource prefix, then
                                // the value, then the currency unit.
                                if (!BUtil.isNull(response.body()!!.data!!.gw_money)
                                ) {
                                    AppSettings.inst().buycash =
                                        response.body()!!.data!!.gw_money
                                    view!!.findViewById<TextView>(R.id.mine_buycash).text =
                                        (getString(R.string.mine_buycash_info)
                                                + AppSettings.inst().buycash
                                                + "元")
                                }
                                // A non-empty real name also gates the payment account field.
                                // Because toString is called on a nullable value, a missing alipay
                                // is stored as the text "null".
                                if (!BUtil.isNull(response.body()!!.data!!.real_name)) {
                                    AppSettings.inst().name =
                                        response.body()!!.data?.real_name.toString()
                                    AppSettings.inst().alipay =
                                        response.body()!!.data?.alipay.toString()
                                }
                                if (!BUtil.isNull(response.body()!!.data!!.taobao_uid)) {
                                    AppSettings.inst().taobao_uid =
                                        response.body()!!.data!!.taobao_uid
                                }
                                if (!BUtil.isNull(response.body()!!.data!!.invate_code)) {
                                    AppSettings.inst().invate_code =
                                        response.body()!!.data!!.invate_code
                                    view!!.findViewById<TextView>(R.id.mine_invite_code).text =
                                        AppSettings.inst().invate_code
                                }
                                // Level "1", "2" and "3" map to three fixed labels, and any other
                                // non-empty value, e.g. "0", shows the basic-member label; an
                                // empty level leaves both the stored value and the label
                                // unchanged.
                                if (!BUtil.isNull(response.body()!!.data!!.level)) {
                                    AppSettings.inst().level =
                                        response.body()!!.data!!.level
                                    if (AppSettings.inst().level == "1") {
                                        view!!.findViewById<TextView>(R.id.mine_level).text =
                                            "超级会员"
                                    } else if (AppSettings.inst().level == "2") {
                                        view!!.findViewById<TextView>(R.id.mine_level).text =
                                            "运营商"
                                    } else if (AppSettings.inst().level == "3") {
                                        view!!.findViewById<TextView>(R.id.mine_level).text =
                                            "代理"
                                    } else {
                                        view!!.findViewById<TextView>(R.id.mine_level).text =
                                            "初级会员"
                                    }
                                }
                                // Stores the total and both fan tiers, but only the total is shown
                                // on this page.
                                if (response.body()!!.data!!.fans != null) {
                                    AppSettings.inst().fans_all = response.body()!!.data!!.fans.all
                                    view!!.findViewById<TextView>(R.id.mine_fans).text =
                                        "粉丝：" + AppSettings.inst().fans_all
                                    AppSettings.inst().fans_lower =
                                        response.body()!!.data!!.fans.level1
                                    AppSettings.inst().fans_lowest =
                                        response.body()!!.data!!.fans.level2
                                }
                                // The dealer object gates all four earnings fields; the two
                                // monthly figures are read from income inside this same check.
                                if (response.body()!!.data!!.dealer != null) {
                                    AppSettings.inst().shop_scash =
                                        response.body()!!.data!!.dealer.balance
                                    view!!.findViewById<TextView>(R.id.mine_myprofit_cord).text =
                                        "余额： " + AppSettings.inst().shop_scash + "元"
                                    view!!.findViewById<TextView>(R.id.fx_tixian).text =
                                        "¥ " + AppSettings.inst().shop_scash
                                    AppSettings.inst().shop_scash_month =
                                        response.body()!!.data!!.income.thismonth
                                    view!!.findViewById<TextView>(R.id.fx_yugu).text =
                                        "¥ " + AppSettings.inst().shop_scash_month
                                    AppSettings.inst().shop_scash_last =
                                        response.body()!!.data!!.income.lastmonth
                                    view!!.findViewById<TextView>(R.id.fx_shangyue).text =
                                        "¥ " + AppSettings.inst().shop_scash_last
                                    AppSettings.inst().shop_history =
                                        response.body()!!.data!!.dealer.history
                                    view!!.findViewById<TextView>(R.id.fx_lishi).text =
                                        "¥ " + AppSettings.inst().shop_history
                                }
                                SPUtils.put(
                                    mContext,
                                    AppSettings.inst().saveinfo, Gson().toJson(AppSettings.inst())
                                )
                            }
                        }
                    }
                }
            }

            // Failures here are silent, unlike queryHead and queryBlance, which show a network
            // error toast.
            override fun onFailure(call: Call<ShopUserResponse>, t: Throwable) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun queryBlance() {
        val code =
            MD5.toMD5(AppSettings.inst().phone + AppConstants.sign_key + AppConstants.agent_id)
        val call = ApiManager.getInstance().apiService.getBlance(
            AppSettings.inst().phone,
            AppConstants.agent_id,
            code
        )
        call.enqueue(object : Callback<BlanceResponse> {
            override fun onResponse(
                call: Call<BlanceResponse>,
                response: Response<BlanceResponse>
            ) {
                if (response.body() != null) {
                    if (activity?.isFinishing == false) {
                        if (response.body()!!.code == 1) {
                            AppSettings.inst().balance = response.body()!!.data.balance.toString()
                            // The raw valid_date goes through Common.getDate before it is stored
                            // as validate; that field is not shown on this page.
                            val date = Common.getDate(response.body()!!.data.valid_date)
                            AppSettings.inst().validate = date
                            view!!.findViewById<TextView>(R.id.mine_balance).text =
                                getString(R.string.mine_balance_info) + AppSettings.inst().balance + "元"
                            SPUtils.put(
                                mContext,
                                AppSettings.inst().saveinfo,
                                Gson().toJson(AppSettings.inst())
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<BlanceResponse>, t: Throwable) {
                if (activity != null) showToast(
                    getString(R.string.net_error)
                )
            }
        })
    }

    /**
     * Logs into the shop service with the stored phone and password. Here success is the string
     * "1", not the integer used by the other calls.
     */
    private fun loginShop() {
        val call = ApiManager.getInstance().shopService.getShopLogin(
            AppSettings.inst().phone, AppSettings.inst().password
        )
        call.enqueue(object : Callback<ShopResponse> {
            override fun onResponse(call: Call<ShopResponse>, response: Response<ShopResponse>) {
                if (response.body() != null) {
                    // This callback does not check whether the activity is finishing, because it
                    // only stores data and starts queryCash, whose own callback does that check.
                    if (response.body()!!.code == "1") {
                        AppSettings.inst().token = response.body()!!.token
                        SPUtils.put(
                            mContext,
                            AppSettings.inst().saveinfo,
                            Gson().toJson(AppSettings.inst())
                        )
                        // Runs only after the new token has been stored and saved, so the shop
                        // query sends the fresh token.
                        queryCash()
                    }
                }
            }

            override fun onFailure(call: Call<ShopResponse>, t: Throwable) {
                if (activity != null) showToast(
                    getString(R.string.net_error)
                )
            }
        })
    }

    /**
     * Pairs with onUnVisible: it refreshes the money figures, tries to bind both pagers and starts
     * the auto-scroll timer.
     */
    override fun onVisible() {
        queryCash()
        queryBlance()
        // Binding here picks up ads that arrived while the page was hidden, since initRecyclerView
        // returns early in that case; once a pager has an adapter, these calls do nothing.
        initRecyclerView("me", list_ad1)
        initRecyclerView("me2", list_ad2)
        initTimer()
    }

    override fun onUnVisible() {
        // Stops auto-scroll while the page is hidden; onVisible starts a new timer when it shows
        // again.
        destroyTimer()
    }

    /**
     * The page can go while it is still visible, e.g. when the activity finishes.
     */
    override fun onDestroy() {
        destroyTimer()
        super.onDestroy()
    }

    /**
     * Fetches the ads for one slot. Type "me" fills list_ad1 and "me2" fills list_ad2, and any
     * other type is fetched but ignored.
     */
    private fun getAD(type: String) {
        val call =
            ApiManager.getInstance().shopService.getMineAd(type)
        call.enqueue(object : Callback<ShopAdResponse> {
            override fun onResponse(
                call: Call<ShopAdResponse>,
                response: Response<ShopAdResponse>
            ) {
                if (response.body() != null) {
                    if (activity?.isFinishing == false) {
                        if (response.body()!!.code == 1) {
                            val list = response.body()!!.data
                            if (list != null && type == "me") {
                                // Each server item becomes an AdBean whose image address goes
                                // through BUtil.getImgUrl and whose link is copied unchanged; new
                                // items are added after any already in the list.
                                for (i in list.indices) {
                                    val bean = AdBean()
                                    bean.imageUrl = BUtil.getImgUrl(list[i].img_src)
                                    bean.link = list[i].link_url
                                    list_ad1.add(bean)
                                }
                                // Binding is tried right away; if the page is not visible yet,
                                // onVisible binds it later from the same list.
                                initRecyclerView(type, list_ad1)
                            }
                            if (list != null && type == "me2") {
                                for (i in list.indices) {
                                    val bean = AdBean()
                                    bean.imageUrl = BUtil.getImgUrl(list[i].img_src)
                                    bean.link = list[i].link_url
                                    list_ad2.add(bean)
                                }
                                initRecyclerView(type, list_ad2)
                            }
                        }
                    }
                }
            }

            // A failed ad request changes nothing, and the pager stays without an adapter until a
            // later call succeeds.
            override fun onFailure(call: Call<ShopAdResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Binds the adapter for one slot at most once. It needs the fragment to be visible, meaning
     * added, not hidden and with a view, and it needs the list to be non-empty.
     */
    private fun initRecyclerView(type: String, mList: ArrayList<AdBean>) {
        if (!isVisible) {
            return
        }
        if (type == "me") {
            // The adapter wraps the list object itself, so the null check is what stops later
            // calls from replacing an adapter that is already bound.
            if (mList.size > 0 && mAdapter1 == null) {
                mAdapter1 = DialerPagerAdapter(activity, mList)
                view!!.findViewById<ViewPager>(R.id.mine_recyclerView).adapter =
                    mAdapter1
            }
        }
        if (type == "me2") {
            // Same rule for the second slot, bound to mine_recyclerView2.
            if (mList.size > 0 && mAdapter2 == null) {
                mAdapter2 = DialerPagerAdapter(activity, mList)
                view!!.findViewById<ViewPager>(R.id.mine_recyclerView2).adapter =
                    mAdapter2
            }
        }
    }
}
