package com.talsalia.huilvyou.bean;

/**
 * A shop coupon, offered or owned.
 */
public class Coupons {
    public int id;
    public int store_id;
    public String head_img;
    public String store_name;
    public String content;
    public String end_time;
    public String random;
}
