package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.GoodsBean;

import java.util.List;

/**
 * A page of goods; code is "1" on success.
 */
public class GoodsListResponse {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<GoodsBean> list;
    }
}
