/*
 * Only a status code and a message; this class declares no payload.
 */
package com.talsalia.huilvyou.entity;

public class RechargeResponse {
    public int code;
    public String msg;
}
