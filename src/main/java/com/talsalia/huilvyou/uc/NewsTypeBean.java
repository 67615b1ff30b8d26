package com.talsalia.huilvyou.uc;

/**
 * A news channel shown as a tab.
 */
public class NewsTypeBean {
    public String title;
    public long channelId;
}
