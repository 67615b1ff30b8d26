package com.talsalia.huilvyou.entity;

public class ShopResultResponse {
    public int code;
    public String msg;
    public String balance; // shop balance after the withdrawal
}
