/*
 * A reply whose single data object bundles flat account strings with three nested groups: Fans,
 * Dealer and Income. Every value, counts and money included, is kept as text. Callers therefore
 * parse it themselves before doing arithmetic.
 */
package com.talsalia.huilvyou.entity;

/**
 * The shop account of the signed-in user: cash, fans, income.
 */
public class ShopUserResponse {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String gw_money;
        public String real_name;
        public String alipay;
        public String taobao_uid;
        public String invate_code;
        public String level;
        public Fans fans;
        public Dealer dealer;
        public Income income;
    }

    public static class Fans {
        public String all;
        public String level1;
        public String level2;
    }

    public static class Dealer {
        public String balance;
        public String history;
    }

    /**
     * Both monthly figures are text, so comparing or summing them needs parsing first.
     */
    public static class Income {
        public String thismonth;
        public String lastmonth;
    }
}
