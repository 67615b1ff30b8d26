/*
 * A reply with a code, a message and a list of entries, each holding title, img and url.
 */
package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Second grid of the discover page.
 */
public class More2Response {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String img;
        public String url;
    }
}
