package com.talsalia.huilvyou.entity;

/** Reply of ShopService.getShopOpen: code 1 = shop saved (pending review). */
public class ShopOpenResponse {
    public int code;
    public String msg;
}
