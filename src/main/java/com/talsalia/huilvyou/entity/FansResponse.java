/*
 * A reply with an int code, a msg text and a list of FansBean.
 */
package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.FansBean;

import java.util.List;

public class FansResponse {
    public int code;
    public String msg;
    public List<FansBean> data;
}
