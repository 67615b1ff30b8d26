package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Ad slots of one type (getMineAd).
 */
public class ShopAdResponse {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String img_src;
        public String link_url;
    }
}
