/*
 * Shows a home page built around one WebView that is kept on App and reused by each later
 * MainFragment rather than rebuilt. initView creates that WebView only when App holds none. Half a
 * second later it moves the WebView out of any earlier parent into main_web and points its
 * MutableContextWrapper at the current activity. onDestroyView takes it out again and, if no other
 * layout holds it, points the wrapper back at App. Links the page opens, other than the home page,
 * start WebActivity with a url extra, as do the gift, lottery and search taps.
 */
package com.talsalia.huilvyou.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talsalia.huilvyou.App
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.activity.WebActivity
import com.talsalia.huilvyou.base.BaseFragment
import com.talsalia.huilvyou.databinding.FragmentMainBinding
import com.talsalia.huilvyou.tools.BUtil
import com.talsalia.huilvyou.ui.X5WebView
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.wang.avi.AVLoadingIndicatorView

class MainFragment : BaseFragment<FragmentMainBinding>() {


    companion object {
        fun newInstance(): MainFragment {
            return MainFragment()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun initView() {
        // The WebView is built once and stored on App, so later MainFragments reuse it with
        // whatever page it already shows.
        if (App.getInst().webview == null) {
            initWeb()
        }
        // Runs 500 ms after initView: the shared WebView is attached to main_web, works in this
        // fragment's activity, and the loading indicator is hidden at that moment, whether or not
        // the page has finished loading. Nothing happens if the view has gone by then.
        Handler().postDelayed({
            if (getView() == null) return@postDelayed
            (App.getInst().webview.parent as? ViewGroup)?.removeView(App.getInst().webview)
            (App.getInst().webview.context as MutableContextWrapper).baseContext = activity
            view!!.findViewById<ConstraintLayout>(R.id.main_web).addView(App.getInst().webview)
            view!!.findViewById<AVLoadingIndicatorView>(R.id.loading).visibility = View.GONE
        }, 500)
        // Posting waits until found_luck has been laid out before the gift image loads; mContext
        // must be set by then, or the !! throws.
        view!!.findViewById<ImageView>(R.id.found_luck)!!.post {
            // RESOURCE keeps the decoded, transformed image in the disk cache rather than the raw
            // source data.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(mContext!!).load(R.mipmap.new_gift).apply(options)
                    .into(view!!.findViewById<ImageView>(R.id.main_gift)!!)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        // Checked again so that a second call leaves the existing WebView and its page in place.
        if (App.getInst().webview == null) {
            // Stored on App, so it is kept after this fragment goes away. Its context wraps the
            // activity of the MainFragment that shows it.
            App.getInst().webview = X5WebView(MutableContextWrapper(activity))
            // 设置WebView属性，能够执行Javascript脚本
            App.getInst().webview.settings.javaScriptEnabled = true
            App.getInst().webview.settings.defaultTextEncodingName = "utf-8"
            // Lets media on the page start playing without a tap.
            App.getInst().webview.settings.mediaPlaybackRequiresUserGesture = false
            // Each load goes to the network instead of using cached copies.
            App.getInst().webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http content, as the platform
                // decides.
                App.getInst().webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            App.getInst().webview.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {//url为需要拦截的链接
                    // 非首页链接在新的WebActivity中打开并返回true，否则由当前WebView加载
                    return if (null != url && !url.endsWith("shop.example/")) {
                        val b = Bundle()
                        b.putString("url", url)
                        // Started from the activity that shows the WebView now, which need not be
                        // this fragment's.
                        val context = App.getInst().webview.context
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtras(b)
                        context.startActivity(intent)
                        true
                    } else {
                        // Returning false lets the WebView load the home page itself; a null url
                        // also lands here.
                        false
                    }
                }
            }
            // The first page loads only when the WebView is created; a reused WebView keeps its
            // current page.
            App.getInst().webview.loadUrl(BUtil.getShopUrl("https://shop.example/"))
        }
    }

    /**
     * The shared WebView leaves this layout and, unless another MainFragment shows it now, lets go
     * of this fragment's activity.
     */
    override fun onDestroyView() {
        val web = App.getInst().webview
        view!!.findViewById<ConstraintLayout>(R.id.main_web).removeView(web)
        // For example, if a newer MainFragment has already added the view to its own main_web,
        // parent is non-null and that fragment's activity stays as the base.
        if (web.parent == null) (web.context as MutableContextWrapper).baseContext = App.getInst()
        super.onDestroyView()
    }

    override fun initArgs(savedInstanceState: Bundle?) {
    }

    /**
     * Only wires click handlers, and isRefresh is not used. Gift and lottery pass nomore=true to
     * WebActivity, while search does not, and the search url is used as written, without
     * getShopUrl.
     */
    override fun loadData(isRefresh: Boolean) {
        view!!.findViewById<ImageView>(R.id.main_gift)!!.setOnClickListener {
            val b = Bundle()
            b.putString("url", BUtil.getShopUrl("https://shop.example/invitation"))
            b.putBoolean("nomore", true)
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtras(b)
            startActivity(intent)
        }
        view!!.findViewById<ImageView>(R.id.found_luck)!!.setOnClickListener {
            val b = Bundle()
            b.putString("url", BUtil.getShopUrl("https://shop.example/user/lottery"))
            b.putBoolean("nomore", true)
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtras(b)
            startActivity(intent)
        }
        view!!.findViewById<TextView>(R.id.main_search)!!.setOnClickListener {
            val b = Bundle()
            b.putString("url", "https://shop.example/index.php/goods/s")
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtras(b)
            startActivity(intent)
        }
    }
}
