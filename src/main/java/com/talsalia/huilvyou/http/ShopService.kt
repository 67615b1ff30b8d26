/*
 * Describes the requests sent to AppConstants.shopUrl() through ApiManager.shopService: login,
 * user and shop data, coupons, income figures, goods lists, member levels, withdrawals and image
 * upload. Most methods are form-encoded POSTs, and many of them send a token form field. Methods
 * declared with no parameters and no @FormUrlEncoded send a POST with an empty body. Gson maps
 * each reply into the named response type, and every method returns an unexecuted Call.
 */
package com.talsalia.huilvyou.http

import com.talsalia.huilvyou.entity.BindAliInfoResponse
import com.talsalia.huilvyou.entity.BindAliResponse
import com.talsalia.huilvyou.entity.CategoryResponse
import com.talsalia.huilvyou.entity.ClientIdResponse
import com.talsalia.huilvyou.entity.CouponInfoResponse
import com.talsalia.huilvyou.entity.CouponResponse
import com.talsalia.huilvyou.entity.CouponsResponse
import com.talsalia.huilvyou.entity.FansResponse
import com.talsalia.huilvyou.entity.GoodsListResponse
import com.talsalia.huilvyou.entity.MainOuterResponse
import com.talsalia.huilvyou.entity.MyShopListResponse
import com.talsalia.huilvyou.entity.NoviceResponse
import com.talsalia.huilvyou.entity.OrderResponse
import com.talsalia.huilvyou.entity.ProfitResponse
import com.talsalia.huilvyou.entity.ScashRecordResponse
import com.talsalia.huilvyou.entity.SearchResponse
import com.talsalia.huilvyou.entity.ShopAdResponse
import com.talsalia.huilvyou.entity.ShopInfoResponse
import com.talsalia.huilvyou.entity.ShopListResponse
import com.talsalia.huilvyou.entity.ShopOpenResponse
import com.talsalia.huilvyou.entity.ShopResponse
import com.talsalia.huilvyou.entity.ShopResultResponse
import com.talsalia.huilvyou.entity.ShopTypeResponse
import com.talsalia.huilvyou.entity.ShopUserResponse
import com.talsalia.huilvyou.entity.TradingAdResponse
import com.talsalia.huilvyou.entity.UploadImageResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ShopService {

    /**
     * The leading slash makes this path absolute, so the GET goes to the root of the base URL's
     * host and drops any path segment in shopUrl(). ApiManager installs only the Gson converter,
     * so the String result is read through Gson's JSON parsing rather than as raw text.
     */
    @GET("/")
    fun getShopContent(): Call<String>

    //登录
    @POST("index.php/api/login")
    @FormUrlEncoded
    fun getShopLogin(@Field("phone") phone: String,
                     @Field("password") password: String): Call<ShopResponse>

    //用户信息
    @POST("page/user/me")
    @FormUrlEncoded
    fun getShopUserInfo(@Field("token") token: String): Call<ShopUserResponse>

    //我的商铺列表
    @POST("api/business/info/getList")
    @FormUrlEncoded
    fun getMyShop(@Field("token") token: String): Call<MyShopListResponse>

    //获取商圈分类
    @POST("api/business/class/get")
    fun getTradingType(): Call<ShopTypeResponse>

    //获取商圈广告位

    @POST("api/business/slider")
    fun getTradingAd(): Call<TradingAdResponse>

    //获取商圈列表

    @POST("api/business/list/all")
    @FormUrlEncoded
    fun getTradingList(@Field("page") page: String,
                       @Field("c_id") c_id: String,
                       @Field("lat") lat: String,
                       @Field("lng") lng: String,
                       @Field("keyword") keyword: String): Call<ShopListResponse>

    //商铺开通
    @POST("api/business/info/set")
    @FormUrlEncoded
    fun getShopOpen(@Field("token") token: String,
                    @Field("name") name: String,
                    @Field("c_id") c_id: String,
                    @Field("introduction") introduction: String,
                    @Field("event") event: String,
                    @Field("business_hours") business_hours: String,
                    @Field("address") address: String,
                    @Field("lat") lat: String,
                    @Field("lng") lng: String,
                    @Field("telephone") telephone: String,
                    @Field("head_img") head_img: String,
                    @Field("bg_img") bg_img: String,
                    @Field("img_list") img_list: List<String>): Call<ShopOpenResponse>

    //商铺信息
    @POST("api/business/info/get")
    @FormUrlEncoded
    fun getShopinfo(@Field("id") id: String,
                    @Field("lat") lat: String,
                    @Field("lng") lng: String): Call<ShopInfoResponse>

    //优惠券包
    @POST("api/user/business/coupon/package")
    @FormUrlEncoded
    fun getCoupons(@Field("token") token: String): Call<CouponsResponse>

    //领取优惠券
    @POST("api/user/business/coupon/receive")
    @FormUrlEncoded
    fun getCoupon(@Field("token") token: String,
                  @Field("coupon_id") coupon_id: Int): Call<CouponInfoResponse>

    //订单列表
    @POST("index.php/user/getOrderList")
    @FormUrlEncoded
    fun getCoupon(@Field("token") token: String,
                  @Field("offset") offset: String): Call<CouponResponse>

    //得到淘宝授权client_id
    @POST("taobaoAuth/client_id")
    fun getClientId(): Call<ClientIdResponse>

    //得到分类
    @POST("api/tb/index/categories")
    fun getCategory(): Call<CategoryResponse>

    //得到当日收益
    @POST("api/user/income/today")
    @FormUrlEncoded
    fun getProfitToday(@Field("token") token: String): Call<ProfitResponse>

    //得到上月收益
    @POST("api/user/income/lastmonth")
    @FormUrlEncoded
    fun getProfitLast(@Field("token") token: String): Call<ProfitResponse>

    //得到本月收益
    @POST("api/user/income/thismonth")
    @FormUrlEncoded
    fun getProfitMonth(@Field("token") token: String): Call<ProfitResponse>

    //得到商品列表
    @POST("api/tb/home/list")
    @FormUrlEncoded
    fun getGoodsList(@Field("cid") cid: String,
                     @Field("keyword") keyword: String,
                     @Field("orderby") orderby: String,
                     @Field("offset") offset: String,
                     @Field("limit") limit: String): Call<GoodsListResponse>

    //我的下级会员
    @POST("api/user/level1")
    @FormUrlEncoded
    fun getLowerFans(@Field("token") token: String,
                     @Field("phone") phone: String,
                     @Field("page") page: String): Call<FansResponse>

    //我的下下级会员
    @POST("api/user/level2")
    @FormUrlEncoded
    fun getLowestFans(@Field("token") token: String,
                      @Field("phone") phone: String,
                      @Field("page") page: String): Call<FansResponse>

    //所有会员
    @POST("api/user/levelAll")
    @FormUrlEncoded
    fun getAllFans(@Field("token") token: String,
                   @Field("phone") phone: String,
                   @Field("page") page: String): Call<FansResponse>

    //新手教程
    @POST("api/tutorials")
    fun getNovice(): Call<NoviceResponse>

    //广告位
    @FormUrlEncoded
    @POST("api/slide/list")
    fun getMineAd(@Field("type") type: String): Call<ShopAdResponse>

    //搜索
    @FormUrlEncoded
    @POST("api/search")
    fun getSearch(@Field("para") para: String): Call<SearchResponse>

    //得到外链
    @POST("api/tb/index/outerchain")
    fun getOuterchain(): Call<MainOuterResponse>

    //我的订单
    @FormUrlEncoded
    @POST("index.php/user/getAgentOrderList")
    fun getMyOrder(@Field("token") token: String,
                   @Field("otype") otype: String,
                   @Field("offset") offset: String,
                   @Field("limit") limit: String): Call<OrderResponse>

    //提交提现
    @FormUrlEncoded
    @POST("user/writhdraw/submit")
    fun getScash(@Field("token") token: String,
                 @Field("money") money: String): Call<ShopResultResponse>

    //我的提现记录
    @FormUrlEncoded
    @POST("user/writhdraw/log")
    fun getScashRecord(@Field("token") token: String): Call<ScashRecordResponse>

    //我的提现-支付宝绑定信息
    @FormUrlEncoded
    @POST("user/info")
    fun getAlipay(@Field("token") token: String): Call<BindAliInfoResponse>

    //我的提现-绑定支付宝/更新支付宝
    @FormUrlEncoded
    @POST("user/info/update")
    fun updateAlipay(@Field("token") token: String,
                     @Field("real_name") real_name: String,
                     @Field("alipay") alipay: String): Call<BindAliResponse>

    //图片上传
    @Multipart
    @POST("api/uploadImg")
    fun uploadImg(@Part file: MultipartBody.Part): Call<UploadImageResponse>
}
