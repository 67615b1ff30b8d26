/*
 * A coded reply whose data is a list of entries, each pairing an image with a url and a name.
 */
package com.talsalia.huilvyou.entity;

import java.util.List;

/**
 * Outer-chain links of the home grids.
 */
public class MainOuterResponse {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String img;
        public String url;
        public String name;
    }
}
