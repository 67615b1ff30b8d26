/*
 * Declares the requests sent to the server at AppConstants.apiUrl(), where each method picks an
 * operation on icallApi.php through the action query parameter. ApiManager.apiService supplies the
 * Retrofit implementation, and Gson parses each reply into the named response type. Every method
 * except getUpHead is a form-encoded POST that sends phone, agent_id and code, plus any fields
 * specific to that action. The methods return retrofit2.Call rather than Observables, so callers
 * choose between execute() and enqueue() even though the RxJava adapter is installed.
 */
package com.talsalia.huilvyou.http

import com.talsalia.huilvyou.entity.ADResponse
import com.talsalia.huilvyou.entity.AboutResponse
import com.talsalia.huilvyou.entity.AlipayOrderResponse
import com.talsalia.huilvyou.entity.AlipayResponse
import com.talsalia.huilvyou.entity.BlanceResponse
import com.talsalia.huilvyou.entity.CallBackResponse
import com.talsalia.huilvyou.entity.CallResponse
import com.talsalia.huilvyou.entity.FeedBackResponse
import com.talsalia.huilvyou.entity.ForgetResponse
import com.talsalia.huilvyou.entity.HelpResponse
import com.talsalia.huilvyou.entity.LoginResponse
import com.talsalia.huilvyou.entity.More2Response
import com.talsalia.huilvyou.entity.MoreResponse
import com.talsalia.huilvyou.entity.NewResponse
import com.talsalia.huilvyou.entity.PackagesResponse
import com.talsalia.huilvyou.entity.PhoneRecordResponse
import com.talsalia.huilvyou.entity.RechargeResponse
import com.talsalia.huilvyou.entity.RegisterResponse
import com.talsalia.huilvyou.entity.RetakeResponse
import com.talsalia.huilvyou.entity.ThelpResponse
import com.talsalia.huilvyou.entity.UpHeadResponse
import com.talsalia.huilvyou.entity.UpdateResponse
import com.talsalia.huilvyou.entity.UserInfoResponse
import com.talsalia.huilvyou.entity.VCodeResponse
import com.talsalia.huilvyou.entity.WechatResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each invocation returns a fresh, unexecuted Call, which can be run once; clone() gives a copy
 * for a retry.
 */
interface ApiService {

    @POST("icallApi.php?action=NEWS")
    @FormUrlEncoded
    fun getNews(@Field("phone") phone: String,
                @Field("agent_id") agent_id: String,
                @Field("code") code: String): Call<NewResponse>

    /**
     * The password goes in the request body as the pwd field, not in the URL.
     */
    @POST("icallApi.php?action=LOGIN")
    @FormUrlEncoded
    fun getLogin(@Field("phone") phone: String,
                 @Field("pwd") pwd: String,
                 @Field("agent_id") agent_id: String,
                 @Field("code") code: String): Call<LoginResponse>

    /**
     * Registration sends the same fields as login, plus from.
     */
    @POST("icallApi.php?action=REG")
    @FormUrlEncoded
    fun getRegister(@Field("phone") phone: String,
                    @Field("pwd") pwd: String,
                    @Field("agent_id") agent_id: String,
                    @Field("code") code: String,
                    @Field("from") from: String): Call<RegisterResponse>

    /**
     * vcode and time are sent together with the phone. Any check on them is made by the server,
     * not here.
     */
    @POST("icallApi.php?action=SENDMSG")
    @FormUrlEncoded
    fun getVCode(@Field("phone") phone: String,
                 @Field("agent_id") agent_id: String,
                 @Field("code") code: String,
                 @Field("vcode") vcode: String,
                 @Field("time") time: String): Call<VCodeResponse>

    @POST("icallApi.php?action=FINDPWD")
    @FormUrlEncoded
    fun getFindPwd(@Field("phone") phone: String,
                   @Field("agent_id") agent_id: String,
                   @Field("code") code: String): Call<ForgetResponse>

    @POST("icallApi.php?action=REPPWD")
    @FormUrlEncoded
    fun getRetake(@Field("phone") phone: String,
                  @Field("agent_id") agent_id: String,
                  @Field("code") code: String,
                  @Field("pwd") pwd: String): Call<RetakeResponse>

    /**
     * The action is GETUSER despite the method name, and the reply is parsed as BlanceResponse.
     */
    @POST("icallApi.php?action=GETUSER")
    @FormUrlEncoded
    fun getBlance(@Field("phone") phone: String,
                  @Field("agent_id") agent_id: String,
                  @Field("code") code: String): Call<BlanceResponse>

    /**
     * Recharge adds cardnum and cardpwd to the three common fields.
     */
    @POST("icallApi.php?action=RECHARGE")
    @FormUrlEncoded
    fun getRecharge(@Field("phone") phone: String,
                    @Field("agent_id") agent_id: String,
                    @Field("code") code: String,
                    @Field("cardnum") cardnum: String,
                    @Field("cardpwd") cardpwd: String): Call<RechargeResponse>

    @POST("icallApi.php?action=GETAD")
    @FormUrlEncoded
    fun getAD(@Field("phone") phone: String,
              @Field("agent_id") agent_id: String,
              @Field("code") code: String): Call<ADResponse>

    @POST("icallApi.php?action=ALIPAY")
    @FormUrlEncoded
    fun getAlipay(@Field("phone") phone: String,
                  @Field("agent_id") agent_id: String,
                  @Field("code") code: String): Call<AlipayResponse>

    @POST("icallApi.php?action=WXPAY")
    @FormUrlEncoded
    fun getWechat(@Field("phone") phone: String,
                  @Field("agent_id") agent_id: String,
                  @Field("code") code: String): Call<WechatResponse>

    @POST("icallApi.php?action=PACKAGE")
    @FormUrlEncoded
    fun getPackages(@Field("phone") phone: String,
                    @Field("agent_id") agent_id: String,
                    @Field("code") code: String): Call<PackagesResponse>

    /**
     * p and num are typed as String, so callers must convert any numeric paging values with
     * toString() before passing them.
     */
    @POST("icallApi.php?action=CALLLOG")
    @FormUrlEncoded
    fun getCallLogs(@Field("phone") phone: String,
                    @Field("agent_id") agent_id: String,
                    @Field("code") code: String,
                    @Field("p") p: String,
                    @Field("num") num: String): Call<PhoneRecordResponse>

    @POST("icallApi.php?action=HELP")
    @FormUrlEncoded
    fun getHelp(@Field("phone") phone: String,
                @Field("agent_id") agent_id: String,
                @Field("code") code: String): Call<HelpResponse>

    @POST("icallApi.php?action=TARIFFHELP")
    @FormUrlEncoded
    fun getTariffhelp(@Field("phone") phone: String,
                      @Field("agent_id") agent_id: String,
                      @Field("code") code: String): Call<ThelpResponse>

    @POST("icallApi.php?action=FEEDBACK")
    @FormUrlEncoded
    fun getFeedBack(@Field("phone") phone: String,
                    @Field("agent_id") agent_id: String,
                    @Field("code") code: String,
                    @Field("contents") contents: String): Call<FeedBackResponse>

    @POST("icallApi.php?action=CALLBACK_NUM")
    @FormUrlEncoded
    fun getCallback(@Field("phone") phone: String,
                    @Field("agent_id") agent_id: String,
                    @Field("code") code: String): Call<CallBackResponse>

    /**
     * called is the only field added to the common three for this action.
     */
    @POST("icallApi.php?action=SERVERCALL")
    @FormUrlEncoded
    fun getCall(@Field("phone") phone: String,
                @Field("agent_id") agent_id: String,
                @Field("code") code: String,
                @Field("called") called: String): Call<CallResponse>

    @POST("icallApi.php?action=MOREICO")
    @FormUrlEncoded
    fun getMore(@Field("phone") phone: String,
                @Field("agent_id") agent_id: String,
                @Field("code") code: String): Call<MoreResponse>

    @POST("icallApi.php?action=MOREICO2")
    @FormUrlEncoded
    fun getMore2(@Field("phone") phone: String,
                 @Field("agent_id") agent_id: String,
                 @Field("code") code: String): Call<More2Response>

    @POST("icallApi.php?action=ABOUTUS")
    @FormUrlEncoded
    fun getAboutUs(@Field("phone") phone: String,
                   @Field("agent_id") agent_id: String,
                   @Field("code") code: String): Call<AboutResponse>

    /**
     * The path fixes model=android in the query string, so each call adds only v to the common
     * fields.
     */
    @POST("icallApi.php?action=UPDATEAPP&model=android")
    @FormUrlEncoded
    fun getUpdate(@Field("phone") phone: String,
                  @Field("agent_id") agent_id: String,
                  @Field("code") code: String,
                  @Field("v") v: String): Call<UpdateResponse>

    /**
     * code comes last here, unlike the other methods. The server reads form fields by key, so
     * their order in the signature does not change which value each key receives.
     */
    @POST("icallApi.php?action=PACKAGEORDER")
    @FormUrlEncoded
    fun getAlipayOrder(@Field("phone") phone: String,
                       @Field("agent_id") agent_id: String,
                       @Field("goodsid") goodsid: String,
                       @Field("order_no") order_no: String,
                       @Field("paytype") paytype: String,
                       @Field("code") code: String): Call<AlipayOrderResponse>

    @POST("icallApi.php?action=FX_GETUSER")
    @FormUrlEncoded
    fun getFxUserInfo(@Field("phone") phone: String,
                      @Field("agent_id") agent_id: String,
                      @Field("code") code: String): Call<UserInfoResponse>

    @POST("icallApi.php")
    fun getUpHead(@Body body: RequestBody): Call<UpHeadResponse>


}
