/*
 * Shows the user's fans in three tabs: all, level one and level two. Each tab selection loads its
 * list from the shop service with the token and phone, and the first tab is loaded at start.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.MyfansAdapter
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_my_fans.*

class MyFansActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_fans)
        fans_list.layoutManager = LinearLayoutManager(this)
        // The tabs are added before the listener is attached, so adding them does not start a
        // load; load(0) at the end covers the first tab.
        for (t in arrayOf("全部", "一级", "二级")) fans_tab.addTab(fans_tab.newTab().setText(t))
        fans_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a change of tab reloads the list; tapping the selected tab again does nothing.
            override fun onTabSelected(tab: TabLayout.Tab) = load(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        load(0)
    }

    private fun load(level: Int) {
        val s = ApiManager.getInstance().shopService
        val token = AppSettings.inst().token
        val phone = AppSettings.inst().phone
        // The tab position picks the call: 1 gives getLowerFans, 2 gives getLowestFans, and any
        // other position gives getAllFans. Each call passes "1" as its third argument.
        val call = when (level) {
            1 -> s.getLowerFans(token, phone, "1")
            2 -> s.getLowestFans(token, phone, "1")
            else -> s.getAllFans(token, phone, "1")
        }
        call.fetch(this) {
            // A null list on code 1 shows an empty list rather than failing. Replies may arrive
            // out of order, so after quick tab changes the last reply to arrive is the one shown.
            if (it.code == 1) fans_list.adapter = MyfansAdapter(this, it.data ?: ArrayList())
            else toastMsg(it.msg)
        }
    }
}
