package com.talsalia.huilvyou;

/**
 * Fixed values and server addresses. The addresses are read from system properties on each call,
 * so runs and tests can point the app at another server.
 */
public class AppConstants {

    /** Phone used for signed calls when nobody is logged in. */
    public static final String root = "10000";
    public static final String sign_key = "hlyou_key";
    public static final String agent_id = "1";

    public static String apiUrl() {
        return System.getProperty("huilvyou.api", "https://api.example/");
    }

    public static String shopUrl() {
        return System.getProperty("huilvyou.shop", "https://shop.example/");
    }

    public static String newsUrl() {
        return System.getProperty("huilvyou.news", "https://news.example/");
    }
}
