/*
 * Hosts six tabbed pages in a ViewPager and links the tab strip to it. On first creation it asks
 * for call-log and location permissions. When the answer comes back, the pages that already exist
 * are refreshed: HistoryFragment is detached and reattached to rebuild its view, and every other
 * fragment gets the result forwarded.
 */
package com.talsalia.huilvyou.activity

import android.Manifest
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.AppCompatActivity
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.fragment.FoundFragment
import com.talsalia.huilvyou.fragment.HistoryFragment
import com.talsalia.huilvyou.fragment.Main2Fragment
import com.talsalia.huilvyou.fragment.MainFragment
import com.talsalia.huilvyou.fragment.Mine2Fragment
import com.talsalia.huilvyou.fragment.TradingFragment
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The tabs. The pager's FragmentPagerAdapter drives setUserVisibleHint, which the fragments'
 * onVisible/onUnVisible and carousel timers follow; every page keeps its view.
 */
class MainActivity : AppCompatActivity() {
    // The number of titles sets the page count and the offscreen limit. A new page needs both a
    // title here and a branch in getItem.
    private val titles = arrayOf("首页", "商城", "商圈", "发现", "通话", "我的")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A limit of 5 keeps all six pages alive, so switching tabs never destroys a page's view.
        main_pager.offscreenPageLimit = titles.size - 1
        main_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Position 5 and any higher position fall into else, which gives Mine2Fragment.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> Main2Fragment.newInstance()
                1 -> MainFragment.newInstance()
                2 -> TradingFragment.newInstance()
                3 -> FoundFragment.newInstance()
                4 -> HistoryFragment.newInstance()
                else -> Mine2Fragment.newInstance()
            }

            override fun getCount(): Int = titles.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        main_tabs.setupWithViewPager(main_pager)
        // The permission request is made only on first creation, not after a configuration change
        // that restores the saved state.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The pages were made before the answer: TradingFragment locates again, the call log is re-read.
        for (f in supportFragmentManager.fragments) {
            // commitAllowingStateLoss lets the rebuild run even if the callback arrives after the
            // state was saved.
            if (f is HistoryFragment) supportFragmentManager.beginTransaction().detach(f).attach(f).commitAllowingStateLoss()
            else f.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
