/*
 * A coded reply whose data lists entries, each with title, icon and url text.
 */
package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Activity icons of the discover page.
 */
public class MoreResponse {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String icon;
        public String url;
    }
}
