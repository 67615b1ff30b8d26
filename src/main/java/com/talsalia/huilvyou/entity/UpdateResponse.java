package com.talsalia.huilvyou.entity;

/** Reply of ApiService.getUpdate: code 1 = a newer version exists (described by data); otherwise up to date. */
public class UpdateResponse {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String version;
        public String url;
        public String content;
    }
}
