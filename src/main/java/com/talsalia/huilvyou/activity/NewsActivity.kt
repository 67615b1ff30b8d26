/*
 * Lists news items from a signed getNews call in a two-line list. Each item shows its title and
 * time on the first line and its content on the second.
 */
package com.talsalia.huilvyou.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.SimpleAdapter
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_news.*

class NewsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        ApiManager.getInstance().apiService.getNews(AppSettings.inst().phone, AppConstants.agent_id, signedCode())
            .fetch(this) { r ->
                if (r.code != 1 || r.data == null) return@fetch toastMsg(r.msg)
                // A null time is shown as nothing, leaving the title followed by two spaces.
                val rows = r.data.map { mapOf("title" to it.title + "  " + (it.time ?: ""), "content" to it.content) }
                news_list.adapter = SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    arrayOf("title", "content"), intArrayOf(android.R.id.text1, android.R.id.text2))
            }
    }
}
