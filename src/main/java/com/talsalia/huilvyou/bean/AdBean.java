package com.talsalia.huilvyou.bean;

/**
 * An ad, link or category entry: its image, its title and the page it opens.
 */
public class AdBean {
    public String id;
    public String title;
    public String imageUrl;
    public String link;
}
