// Stand-in for the UC news SDK's Data (not served by any registry): parses {"articles":[{...}]} into articles by id, in order.
package com.uc.application.infoflow.model.bean.dataitem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
    public Map<String, Article> articles = new LinkedHashMap<>();

    public static class Article {
        public String id, title, wm_name, url, original_url, share_url, mZzdUrl, publish_time, read_id;
        public List<Thumbnail> thumbnails = new ArrayList<>();
    }

    public static class Thumbnail {
        public String url;
    }

    public static Data parse(JSONObject json) {
        Data data = new Data();
        JSONArray items = json.optJSONArray("articles");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            Article a = new Article();
            a.id = o.optString("id");
            a.title = o.optString("title");
            a.wm_name = o.optString("wm_name");
            a.url = o.optString("url");
            a.original_url = o.optString("original_url");
            a.share_url = o.optString("share_url");
            a.mZzdUrl = o.optString("zzd_url");
            a.publish_time = o.optString("publish_time");
            a.read_id = o.optString("read_id");
            JSONArray pics = o.optJSONArray("thumbnails");
            for (int j = 0; pics != null && j < pics.length(); j++) {
                Thumbnail t = new Thumbnail();
                t.url = pics.optJSONObject(j).optString("url");
                a.thumbnails.add(t);
            }
            data.articles.put(a.id, a);
        }
        return data;
    }
}
