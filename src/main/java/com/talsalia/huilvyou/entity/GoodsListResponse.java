package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * A page of goods; code is "1" on success.
 */
public class GoodsListResponse {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
    }

    public static class ListBean {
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
}
