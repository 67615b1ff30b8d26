/*
 * A coded reply whose data is a list of categories. Each entry has an int id plus name, img and
 * url text. The last three also have getters; id has none.
 */
package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Goods categories: the home page's tabs.
 */
public class CategoryResponse {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
        public String img;
        public String url;

        public String getName() { return name; }

        public String getImg() { return img; }

        public String getUrl() { return url; }
    }
}
