/*
 * A reply made of a numeric code, a message and one data object holding four string lists: pic2,
 * pic2_url, txt1 and hotline.
 */
package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Discover page ads, flipper text and hotline.
 */
public class ADResponse {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<String> pic2;
        public List<String> pic2_url;
        public List<String> txt1;
        public List<String> hotline;
    }
}
