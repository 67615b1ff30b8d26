/*
 * Lists beginner guide titles from getNovice. A tapped title opens WebTitleActivity with that
 * item's title and url.
 */
package com.talsalia.huilvyou.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import kotlinx.android.synthetic.main.activity_novice.*

class NoviceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novice)
        ApiManager.getInstance().shopService.getNovice().fetch(this) { r ->
            if (r.code != 1 || r.data == null) return@fetch toastMsg(r.msg)
            novice_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, r.data.map { it.title })
            // The click handler indexes r.data, the same list the rows were built from, so
            // position i is that item.
            novice_list.setOnItemClickListener { _, _, i, _ ->
                startActivity(Intent(this, WebTitleActivity::class.java)
                    .putExtra("title", r.data[i].title).putExtra("url", r.data[i].url))
            }
        }
    }
}
