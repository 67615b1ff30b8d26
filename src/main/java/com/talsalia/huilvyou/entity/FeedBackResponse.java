/*
 * Carries only an int code and a message text, with no data field.
 */
package com.talsalia.huilvyou.entity;

public class FeedBackResponse {
    public int code;
    public String msg;
}
