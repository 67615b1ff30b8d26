package com.talsalia.huilvyou.uc;

import java.util.ArrayList;
import java.util.List;

/**
 * One news article in a channel's list; images are its thumbnail URLs.
 */
public class NewsBean {
    public String title;
    public String from;
    public String original_url;
    public String share_url;
    public String mZzdUrl;
    public String publish_time;
    public String id;
    public String url;
    public String read_id;
    public List<String> images = new ArrayList<>();
}
