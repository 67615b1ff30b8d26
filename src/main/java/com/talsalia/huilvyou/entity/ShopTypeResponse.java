package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Shop types: the business district's tabs.
 */
public class ShopTypeResponse {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
    }
}
