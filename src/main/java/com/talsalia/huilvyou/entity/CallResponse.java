package com.talsalia.huilvyou.entity;

/** Reply of ApiService.getCall: code 1 = call-back requested. */
public class CallResponse {
    public int code;
    public String msg;
}
