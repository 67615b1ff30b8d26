package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.ShopBean;

import java.util.List;

/**
 * Reply of ShopService.getTradingList: one page of shops.
 */
public class ShopListResponse {
    public int code;
    public String msg;
    public List<ShopBean> data;
}
