package com.talsalia.huilvyou.entity;

/**
 * Call balance and its validity (unix seconds).
 */
public class BlanceResponse {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String balance;
        public String valid_date;
    }
}
