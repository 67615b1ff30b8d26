/*
 * A fragment that inflates the white layout with no parent and loads no data; the companion
 * factory returns a new, argument-free instance.
 */
package com.talsalia.huilvyou.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.base.Base2Fragment

class White2Fragment : Base2Fragment() {

    companion object {
        fun newInstance() : White2Fragment {
            return White2Fragment()
        }
    }

    override fun initViews(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is asserted non-null, so a null one throws here.
        return inflater!!.inflate(R.layout.fragment_white, null)
    }

    override fun loadData(view: View?) {

    }
}
