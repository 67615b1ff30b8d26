/*
 * Builds and caches the two Retrofit service proxies the app calls over HTTP, one on
 * AppConstants.apiUrl() and one on AppConstants.shopUrl(). Each property getter creates its own
 * OkHttpClient and Retrofit the first time it is read, with Gson for bodies and the RxJava call
 * adapter. Every later read returns the cached proxy.
 */
package com.talsalia.huilvyou.http

import com.talsalia.huilvyou.AppConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Process-wide holder of the two Retrofit services; the private constructor leaves getInstance() as
 * the only way to reach them.
 */
class ApiManager private constructor() {

    /**
     * A Kotlin object is initialised on first access, so the manager is created the first time
     * getInstance() is called.
     */
    private object Holder { val instance = ApiManager() }

    companion object {
        @JvmStatic
        fun getInstance(): ApiManager = Holder.instance
    }

    /**
     * Cached proxy for ApiService; it stays null until apiService is first read.
     */
    private var apiServiceInstance: ApiService? = null

    val apiService: ApiService
        get() {
            if (apiServiceInstance == null) {
                // Each service gets its own client with default OkHttp settings, so the two share
                // no connection pool or timeouts.
                val okClient = OkHttpClient.Builder().build()
                val retrofit = Retrofit.Builder()
                            .baseUrl(AppConstants.apiUrl())
                            .client(okClient)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                apiServiceInstance = retrofit.create(ApiService::class.java)
            }

            // The branch above assigns the field whenever it is null, so the non-null assertion
            // holds on this path.
            return apiServiceInstance!!
        }

    /**
     * Cached proxy for ShopService, built lazily in the same way but against shopUrl().
     */
    private var shopServiceInstance: ShopService? = null

    val shopService: ShopService
        get() {
            if (shopServiceInstance == null) {
                val okClient = OkHttpClient.Builder().build()
                val retrofit = Retrofit.Builder()
                            .baseUrl(AppConstants.shopUrl())
                            .client(okClient)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                shopServiceInstance = retrofit.create(ShopService::class.java)
            }

            return shopServiceInstance!!
        }

}
