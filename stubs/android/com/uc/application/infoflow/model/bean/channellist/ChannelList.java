// Stand-in for the UC news SDK's ChannelList (not served by any registry): parses {"channels":[{"id":..,"name":..}]}.
package com.uc.application.infoflow.model.bean.channellist;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChannelList {
    public List<Channel> channelList = new ArrayList<>();

    public static class Channel {
        public String name;
        public long id;
    }

    public static ChannelList parseChannelList(JSONObject json) {
        ChannelList list = new ChannelList();
        JSONArray items = json.optJSONArray("channels");
        for (int i = 0; items != null && i < items.length(); i++) {
            Channel c = new Channel();
            c.name = items.optJSONObject(i).optString("name");
            c.id = items.optJSONObject(i).optLong("id");
            list.channelList.add(c);
        }
        return list;
    }
}
