package com.talsalia.huilvyou.entity;

public class UpHeadResponse {
    public int code;
    public String msg;
    public String url; // the new avatar url
}
