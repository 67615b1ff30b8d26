package com.talsalia.huilvyou.bean;

/**
 * A business-district shop; online is 1 checked, 0 pending review, -1 refused.
 */
public class ShopBean {
    public int id;
    public String head_img;
    public String name;
    public String hot;
    public String business_hours;
    public String introduction;
    public int online;
    public String address;
    public String telephone;
    public String event;
    public String distance;
}
