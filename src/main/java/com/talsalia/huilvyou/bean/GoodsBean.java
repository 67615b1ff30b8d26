package com.talsalia.huilvyou.bean;

/**
 * One goods cell of the home grids.
 */
public class GoodsBean {
    public String num_iid;
    public String title;
    public String user_type;
    public String coupon_value;
    public String zk_final_price;
    public String volume;
    public String coupon_price;
    public String pict_url;
    public String kickback;
}
