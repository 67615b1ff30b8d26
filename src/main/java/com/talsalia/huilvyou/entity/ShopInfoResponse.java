package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.ShopBean;

/** Reply of ShopService.getShopinfo: one shop. */
public class ShopInfoResponse {
    public int code;
    public String msg;
    public ShopBean data;
}
