package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.ShopBean;

import java.util.List;

/** Reply of ShopService.getMyShop: the user's shops. */
public class MyShopListResponse {
    public int code;
    public String msg;
    public List<ShopBean> data;
}
