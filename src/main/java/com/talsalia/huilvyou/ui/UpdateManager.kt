/*
 * Checks for a newer app version and, when the server offers one, asks the user whether to open
 * its download page. checkUpdate enqueues getUpdate with the saved phone, the agent id,
 * signedCode() and versionDigits, then handles the outcome in the callback. A reply with a code
 * other than 1 or with no data toasts not_update, and a network failure toasts net_error.
 * Otherwise a DialogConfirm shows the version and its notes, and only its confirming button starts
 * an ACTION_VIEW intent on the chosen URL.
 */
package com.talsalia.huilvyou.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.activity.signedCode
import com.talsalia.huilvyou.entity.UpdateResponse
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.tools.BUtil
import com.talsalia.huilvyou.ui.dialog.DialogConfirm
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server (getUpdate) whether a version newer than versionDigits exists; if so offers to
 * open its download URL (the reply's, else updateUrl).
 */
class UpdateManager(private val context: Context, private val updateUrl: String, private val versionDigits: String) {

    fun checkUpdate() {
        ApiManager.getInstance().apiService.getUpdate(AppSettings.inst().phone, AppConstants.agent_id, signedCode(), versionDigits)
                .enqueue(object : Callback<UpdateResponse> {
                    override fun onResponse(call: Call<UpdateResponse>, response: Response<UpdateResponse>) {
                        val data = response.body()?.data
                        // A null body fails the code check too, so a refusal, an empty reply and a
                        // reply without data all end in the same not_update toast.
                        if (response.body()?.code != 1 || data == null) {
                            toast(context.getString(R.string.not_update))
                            return
                        }
                        // The reply's own url wins; only when BUtil.isNull judges it null does the
                        // updateUrl given to the constructor get opened.
                        val url = if (BUtil.isNull(data.url)) updateUrl else data.url
                        // content can be null, and Kotlin string concatenation would print the
                        // word null, so it falls back to an empty string under the version line.
                        DialogConfirm(context, "发现新版本 " + data.version + "\n" + (data.content ?: ""), object : OnCloseListener {
                            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                                // A cancel needs no handling here, because DialogConfirm dismisses
                                // itself after reporting either button.
                                if (confirm) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        }).show()
                    }

                    override fun onFailure(call: Call<UpdateResponse>, t: Throwable) = toast(context.getString(R.string.net_error))
                })
    }

    private fun toast(s: String) = Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
}
