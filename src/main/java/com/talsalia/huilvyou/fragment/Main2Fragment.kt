/*
 * Fetches the shop categories and shows one swipeable page per category under a tab strip.
 * getCategory's Retrofit callback turns each category into an AdBean in list_ad and then builds
 * the pages. The same list feeds the pager adapter and the category dialog opened from the
 * main_class image, so dialog positions and page positions match. Nothing is built until a
 * response with code 1 and at least one category arrives; on failure or any other response the
 * pager stays empty and the dialog does not open.
 */
package com.talsalia.huilvyou.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.adapter.FoundMore1Adapter
import com.talsalia.huilvyou.adapter.MainFragmentAdapter
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.bean.AdBean
import com.talsalia.huilvyou.entity.CategoryResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.http.ShopService
import com.talsalia.huilvyou.tools.BUtil
import com.talsalia.huilvyou.ui.OnItemListener
import com.talsalia.huilvyou.ui.dialog.DialogCategory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Main2Fragment : Base3Fragment() {
    companion object {
        fun newInstance():Main2Fragment{
            return Main2Fragment();
        }
    }
    var adapter: FoundMore1Adapter ?= null
    var list_ad = ArrayList<AdBean>()

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main2, null)
    }

    override fun loadData(view: View) {
        getCategory()
    }

    override fun initListener() {

      view.findViewById<ImageView>(R.id.main_class).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Until categories have loaded, list_ad is empty and a tap does nothing.
                if (list_ad.isNotEmpty()) {
                    DialogCategory(mContext, list_ad, object : OnItemListener {
                        override fun onItemClick(position: Int) {
                            // The dialog position is used as the pager index, which works because
                            // pages are built in list_ad order; false switches pages without the
                            // scroll animation.
                            view.findViewById<ViewPager>(R.id.main_viewpager).setCurrentItem(position, false)

                        }
                    }).show()
                }

            }
        })
    }


    private fun getCategory() {
        val service: ShopService = ApiManager.getInstance().shopService
        val call: Call<CategoryResponse> = service.getCategory()
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so the views can be touched there.
        call.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
                // A response that arrives after the fragment has left its activity is dropped.
                if (response.body() == null || activity?.isFinishing != false) return
                // Only code 1 with at least one category is handled. Anything else leaves list_ad
                // empty and no pages are built.
                if (response.body()!!.code == 1) {
                    val categories: List<CategoryResponse.DataBean>? = response.body()!!.data
                    if (categories != null && categories.isNotEmpty()) {
                        for (i in 0 until categories.size) {
                            val adBean = AdBean()
                            // The numeric id becomes a string because each page receives it as its
                            // cid argument.
                            adBean.id = categories[i].id.toString()
                            adBean.title = categories[i].getName()
                            adBean.imageUrl = BUtil.getImgUrl(categories[i].getImg())
                            // The link goes through the same BUtil.getImgUrl call as the image.
                            adBean.link = BUtil.getImgUrl(categories[i].getUrl())
                            list_ad.add(adBean)
                        }
                        initFragment()
                    }
                }

            }

            // Failures are ignored, leaving list_ad empty and the pager without pages.
            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {}
        })
    }
    /**
     * This reads list_ad[0], so getCategory calls it only with at least one category. The first
     * category uses MainItem4Fragment, and every later one uses MainItem3Fragment.
     */
    private fun initFragment() {
        val fragmentList: MutableList<Fragment> = java.util.ArrayList()


        val firstFragment = MainItem4Fragment.newInstance()
        val bundle = Bundle()
        bundle.putString("cid", list_ad[0].id)
        firstFragment.arguments = bundle
        fragmentList.add(firstFragment)


        // The remaining categories follow the first one
        // With 5 categories, i runs 0..3 and builds pages for list_ad[1] through list_ad[4].
        for (i in 0 until list_ad.size - 1){
            val fragment = MainItem3Fragment.newInstance()
            val bundle = Bundle()
            bundle.putString("cid", list_ad[i + 1].id)
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }

        // childFragmentManager is used because the pages live inside this fragment; list_ad goes
        // along with the pages in the same order.
        val mainFragmentAdapter = MainFragmentAdapter(childFragmentManager
        , fragmentList, list_ad)
        view.findViewById<ViewPager>(R.id.main_viewpager).setAdapter(mainFragmentAdapter)
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to run after
        // setAdapter.
        view.findViewById<TabLayout>(R.id.main_magic_indicator).setupWithViewPager(view.findViewById<ViewPager>(R.id.main_viewpager))
    }

}
