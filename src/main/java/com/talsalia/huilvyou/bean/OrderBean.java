package com.talsalia.huilvyou.bean;

/**
 * One row of the user's orders.
 */
public class OrderBean {
    public String goods_title;
    public String order_status;
    public String created;
    public String payprice;
    public String xiaoguoyugu;
    public String fenchengbi;
}
