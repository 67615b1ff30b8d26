package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.Coupons;

import java.util.List;

/** Reply of ShopService.getCoupon(token, offset): coupons on offer, not yet claimed by the user. */
public class CouponResponse {
    public int code;
    public String msg;
    public List<Coupons> data;
}
