/*
 * Shows a channel's articles as a growing list, loaded one page at a time when the user pulls up
 * at the bottom. loadData finds the views, turns pull-down refresh off and attaches an adapter to
 * listNewsBean, which starts empty, and onVisible then asks for the first page. Each successful
 * response turns the articles into NewsBean entries, appends them to that same list and has the
 * adapter redraw. The page counter tracks which page to request next, and the refresh layout's
 * loading indicator is closed on both success and failure.
 */
package com.talsalia.huilvyou.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.base.Base3Fragment
import com.talsalia.huilvyou.scrollview.MineArticleAdapter
import com.talsalia.huilvyou.scrollview.NormalDecoration
import com.talsalia.huilvyou.uc.NewsBean
import com.talsalia.huilvyou.uc.RequestManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.uc.application.infoflow.model.bean.dataitem.Data
import com.uc.application.infoflow.model.network.api.ResponseListener
import com.uc.application.infoflow.model.network.bean.ErrorReason
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse
import org.json.JSONObject

class FoundItemFragment :  Base3Fragment(){

    companion object {
        fun newInstance(): FoundItemFragment {
            return FoundItemFragment()
        }
    }

    var refreshLayout: SmartRefreshLayout? = null
    var recycler_view: RecyclerView? = null
    var adapter: MineArticleAdapter? = null
    /**
     * loadMore increments page before requesting, so the first request asks for page 2. A failed
     * load takes it back, so once a load has succeeded, page is above 1.
     */
    var page = 1
    /**
     * The adapter is built over this list object, so entries appended here show up after
     * notifyDataSetChanged without making a new adapter.
     */
    var listNewsBean = mutableListOf<NewsBean>()
    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_found_item, null)
    }

    override fun loadData(view: View) {
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recycler_view = view.findViewById(R.id.recycler_view)
        refreshLayout!!.setEnableRefresh(false)
        refreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                loadMore()
            }

        })

        // Clearing the adapter makes initRView set up the RecyclerView just found, instead of only
        // notifying an adapter tied to an earlier view.
        adapter = null;
        initRView(listNewsBean);

    }

    /**
     * This only triggers the first load, again after it failed. After a success, page is 2 or
     * more, so becoming visible again does not request anything.
     */
    override fun onVisible() {
        if (page == 1)
            loadMore()
    }

    fun loadMore() {
        page = page + 1
        this.getArticles()
    }

    private fun getArticles() {
        // The channel id must be in the arguments. Bundle.getLong gives 0 when the key is missing,
        // and arguments!! throws when no arguments were set.
        var channelId = arguments!!.getLong("channelId")

        RequestManager.getInstance().getArticleList(channelId, page, object : ResponseListener<JSONObject> {
            override fun onResponse(infoFlowNetResponse: InfoFlowNetResponse<JSONObject>) {
                if (refreshLayout != null) {
                    // Ends the load-more animation after a 200 ms delay, whether or not the body
                    // holds any articles.
                    refreshLayout!!.finishLoadMore(200)
                }


                // With a null result nothing is appended, and page keeps its incremented value.
                if (infoFlowNetResponse.result != null) {
                    val data = Data.parse(infoFlowNetResponse.result.optJSONObject("data"))
                    var articles = data.articles
                    for (item in articles.values) {
                        var newsBean = NewsBean();
                            newsBean.title = (item.title)
                            newsBean.from = (item.wm_name)
                            newsBean.original_url = item.original_url
                            newsBean.share_url = item.share_url
                            newsBean.mZzdUrl = item.mZzdUrl
                            newsBean.publish_time = item.publish_time
                            newsBean.id = item.id
                            newsBean.url = item.url
                            newsBean.read_id = item.read_id

                        // Every thumbnail url is kept, in order, in the bean's image list.
                        for (picture in item.thumbnails) {
                            newsBean.images.add(picture.url)
                        }
                        listNewsBean.add(newsBean)
                    }
                    // loadData has already created the adapter, so this call only runs
                    // notifyDataSetChanged on the grown list.
                    initRView(listNewsBean);
                }

            }
            override fun onErrorResponse(errorReason: ErrorReason) {
                // The page was not loaded, so the next load asks for it again.
                page = page - 1
                if (refreshLayout != null) {
                    // Passing false ends the load-more state as a failure.
                    refreshLayout!!.finishLoadMore(false)
                }
            }

        })

    }

    private fun initRView(list: List<NewsBean>) {

        if (adapter == null) {

            recycler_view!!.setLayoutManager(LinearLayoutManager(activity))
            recycler_view!!.addItemDecoration(NormalDecoration(ContextCompat.getColor(mContext!!, R.color.text_sgray), 2));
            recycler_view!!.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                }
            })
            adapter = MineArticleAdapter(
                mContext,
                list
            );
            recycler_view!!.setAdapter(adapter);
        } else {
            adapter!!.notifyDataSetChanged()
        }

    }
}
