package com.talsalia.huilvyou.activity

import android.app.Activity
import android.widget.Toast
import com.talsalia.huilvyou.AppConstants
import com.talsalia.huilvyou.AppSettings
import com.talsalia.huilvyou.R
import com.talsalia.huilvyou.tools.MD5
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Shared by the activities and UpdateManager: a reply body goes to done while the screen is open; a network failure toasts net_error.
fun <T> Call<T>.fetch(a: Activity, done: (T) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (body != null && !a.isFinishing) done(body)
    }

    override fun onFailure(call: Call<T>, t: Throwable) = a.toastMsg(a.getString(R.string.net_error))
})

fun Activity.toastMsg(s: String?) = Toast.makeText(this, s, Toast.LENGTH_SHORT).show()

// code of the signed ApiService calls
fun signedCode(): String = MD5.toMD5(AppSettings.inst().phone + AppConstants.sign_key + AppConstants.agent_id)
