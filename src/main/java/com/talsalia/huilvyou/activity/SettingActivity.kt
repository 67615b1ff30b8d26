/*
 * Shows the avatar and nickname, lets the user pick a new avatar image, and handles logout. Logout
 * runs after the user confirms it in DialogExit: it clears the login fields and saves. A picked
 * image is uploaded as a multipart form, and on success its new url is saved and shown. Each
 * change returns RESULT_OK.
 */
package com.talsalia.huilvyou.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.http.ApiManager
import com.talsalia.huilvyou.tools.SPUtils
import com.talsalia.huilvyou.ui.OnCloseListener
import com.talsalia.huilvyou.ui.dialog.DialogExit
import kotlinx.android.synthetic.main.activity_setting.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        showHead()
        setting_nickname.text = AppSettings.inst().nickname
        setting_change_head.setOnClickListener {
            // Request code 1 marks the image pick; onActivityResult ignores every other code.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
        }
        setting_logout.setOnClickListener {
            DialogExit(this, object : OnCloseListener {
                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                    // Cancelling the dialog leaves the login unchanged.
                    if (!confirm) return
                    val s = AppSettings.inst()
                    s.isLogin = false
                    s.phone = ""
                    s.password = ""
                    s.token = ""
                    // Clearing the fields in memory is not enough, because App restores the saved
                    // JSON at start-up; save() writes the cleared state so the logout lasts.
                    save()
                    setResult(RESULT_OK)
                    finish()
                }
            }).show()
        }
    }

    private fun showHead() {
        // A null or failing headurl shows avatar_default, so a logged-out user still gets a
        // picture.
        Glide.with(this).load(AppSettings.inst().headurl)
            .apply(RequestOptions.circleCropTransform().error(R.mipmap.avatar_default).fallback(R.mipmap.avatar_default))
            .into(setting_head)
    }

    /**
     * The whole AppSettings object is saved as JSON under its saveinfo key, the same form
     * LoginActivity writes.
     */
    private fun save() = SPUtils.put(this, AppSettings.inst().saveinfo, Gson().toJson(AppSettings.inst()))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick has no data or uri and returns here before anything is read.
        if (requestCode != 1 || resultCode != RESULT_OK || uri == null) return
        // The whole image is read into memory before upload.
        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // If the resolver gives no type the part is sent as image/jpeg, and the file name is
        // always head.jpg.
        val type = MediaType.parse(contentResolver.getType(uri) ?: "image/jpeg")
        // multipart form parts: action=UPHEAD, phone, agent_id, code and the image as "file"
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("action", "UPHEAD")
            .addFormDataPart("phone", AppSettings.inst().phone)
            .addFormDataPart("agent_id", AppConstants.agent_id)
            .addFormDataPart("code", signedCode())
            .addFormDataPart("file", "head.jpg", RequestBody.create(type, bytes))
            .build()
        ApiManager.getInstance().apiService.getUpHead(body).fetch(this) {
            if (it.code == 1) {
                // Only on code 1 are the returned url saved and the avatar reloaded; any other
                // code toasts and keeps the old picture.
                AppSettings.inst().headurl = it.url
                save()
                showHead()
                setResult(RESULT_OK)
            } else toastMsg(it.msg)
        }
    }
}
