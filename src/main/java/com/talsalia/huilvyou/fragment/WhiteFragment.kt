/*
 * A fragment on the generic binding base that only supplies the white layout id; its view setup,
 * argument and data-loading hooks all do nothing.
 */
package com.talsalia.huilvyou.fragment

import android.os.Bundle

import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.base.BaseFragment
import com.talsalia.huilvyou.databinding.FragmentWhiteBinding

class WhiteFragment : BaseFragment<FragmentWhiteBinding>() {

    companion object {
        fun newInstance() : WhiteFragment{
            return WhiteFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_white
    }

    override fun initView() {
    }

    override fun initArgs(savedInstanceState: Bundle?) {
    }

    override fun loadData(isRefresh: Boolean) {
    }
}
