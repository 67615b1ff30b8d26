/*
 * An int code and a message, with data holding one value as text.
 */
package com.talsalia.huilvyou.entity;

public class ProfitResponse {
    public int code;
    public String msg;
    public String data; // the amount
}
