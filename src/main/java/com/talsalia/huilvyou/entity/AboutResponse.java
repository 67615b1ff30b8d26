package com.talsalia.huilvyou.entity;

public class AboutResponse {
    public int code;
    public String msg;
    public String data; // the about text
}
