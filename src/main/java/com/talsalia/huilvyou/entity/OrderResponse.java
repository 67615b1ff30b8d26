/*
 * A reply holding an int code, a message and a list of OrderBean entries.
 */
package com.talsalia.huilvyou.entity;

import com.talsalia.huilvyou.bean.OrderBean;

import java.util.List;

public class OrderResponse {
    public int code;
    public String msg;
    public List<OrderBean> data;
}
