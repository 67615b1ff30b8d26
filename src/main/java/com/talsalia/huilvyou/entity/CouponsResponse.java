package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.Coupons;

import java.util.List;

/** Reply of ShopService.getCoupons: the user's claimed coupons. */
public class CouponsResponse {
    public int code;
    public String msg;
    public List<Coupons> data;
}
