/*
 * A coded reply whose data lists entries, each an image source paired with a link url.
 */
package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Business-district ads.
 */
public class TradingAdResponse {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String img_src;
        public String link_url;
    }
}
