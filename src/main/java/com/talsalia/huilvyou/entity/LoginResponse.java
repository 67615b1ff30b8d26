package com.talsalia.huilvyou.entity;

/** Reply of ApiService.getLogin: code 1 = logged in. */
public class LoginResponse {
    public int code;
    public String msg;
}
