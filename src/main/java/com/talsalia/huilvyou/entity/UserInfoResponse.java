package com.talsalia.huilvyou.entity;

/**
 * Head and nickname of the user.
 */
public class UserInfoResponse {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String icon;
        public String nickname;
    }
}
