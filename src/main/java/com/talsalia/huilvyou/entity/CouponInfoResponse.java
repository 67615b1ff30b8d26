package com.talsalia.huilvyou.entity;

/** Reply of ShopService.getCoupon(token, coupon_id): code 1 = coupon claimed. */
public class CouponInfoResponse {
    public int code;
    public String msg;
}
