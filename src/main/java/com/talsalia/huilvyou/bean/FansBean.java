package com.talsalia.huilvyou.bean;

/**
 * A member invited by the user, directly or through one of them.
 */
public class FansBean {
    public String img;
    public String nickname;
    public String phone;
    public String createdAt;
    public String level;
}
