package com.talsalia.huilvyou.entity;

/**
 * Shop login; code is "1" on success.
 */
public class ShopResponse {
    public String code;
    public String msg;
    public String token;
}
