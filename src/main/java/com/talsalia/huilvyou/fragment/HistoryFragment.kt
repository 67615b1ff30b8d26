/*
 * Lists the device's call log entries in a ListView and opens CallActivity for the entry the user
 * taps. initView fetches the entries through CallsLogUtils and hands that same list to
 * CallHistoryAdapter. loadData attaches the click handler, which reads the list, so it expects
 * initView to have filled showLogs first.
 */
package com.talsalia.huilvyou.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.activity.CallActivity
import com.talsalia.huilvyou.adapter.CallHistoryAdapter
import com.talsalia.huilvyou.base.BaseFragment
import com.talsalia.huilvyou.databinding.FragmentHistoryBinding
import com.talsalia.huilvyou.tools.CallsLogUtils
import com.talsalia.huilvyou.tools.ContactBean
import java.util.LinkedList

class HistoryFragment : BaseFragment<FragmentHistoryBinding>() {
    companion object {
        fun newInstance(): HistoryFragment {
            return HistoryFragment()

        }
    }
    private var callAdapter: CallHistoryAdapter? = null
    private var showLogs: LinkedList<ContactBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_history

    }

    override fun initView() {
        showLogs = CallsLogUtils.instance().getCallsLogs()
        callAdapter = CallHistoryAdapter(activity, showLogs)
        view.findViewById<ListView>(R.id.historyList).setAdapter(callAdapter)

    }

    override fun initArgs(savedInstanceState: Bundle?) {
    }

    override fun loadData(isRefresh: Boolean) {
        view.findViewById<ListView>(R.id.historyList).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val intent = Intent(activity, CallActivity::class.java)
                // The tapped position indexes showLogs directly, and CallActivity gets that
                // entry's number and name under the keys callphone and callname.
                intent.putExtra("callphone", showLogs!![position].contactNumber)
                intent.putExtra("callname", showLogs!![position].contactName)
                startActivity(intent)
            }
        })
    }
}
