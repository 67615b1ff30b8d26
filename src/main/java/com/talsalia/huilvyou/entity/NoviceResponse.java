/*
 * A coded reply whose data is a list of title and url pairs.
 */
package com.talsalia.huilvyou.entity;

import java.util.List;

public class NoviceResponse {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String url;
    }
}
