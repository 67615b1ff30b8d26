// Server stand-in (news part): the news feed that the app's news client (uc.RequestManager) reads, on seed data from news.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The news feed under "/news/": GET channels -> {"channels":[{id,name}]};
 * GET articles?channel=ID&page=N -> {"data":{"articles":[...]}}, PAGE articles a page.
 * Seed: {"channels":[{id,name,articles:[...]}]}.
 */
public class NewsHandler implements HttpHandler {
    static final int PAGE = 5;
    private final JsonArray channels;

    public NewsHandler(JsonObject news) {
        channels = news.getAsJsonArray("channels");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (path.endsWith("/channels")) {
            JsonArray list = new JsonArray();
            for (JsonElement c : channels) {
                JsonObject item = new JsonObject();
                item.add("id", c.getAsJsonObject().get("id"));
                item.add("name", c.getAsJsonObject().get("name"));
                list.add(item);
            }
            answer.add("channels", list);
        } else if (path.endsWith("/articles")) {
            long channel = Long.parseLong(param(ex, "channel", "0"));
            // The app counts pages from 1 but increments before asking, so its first request is page 2.
            int from = Math.max(Integer.parseInt(param(ex, "page", "2")) - 2, 0) * PAGE;
            JsonArray page = new JsonArray();
            for (JsonElement c : channels) {
                if (c.getAsJsonObject().get("id").getAsLong() == channel) {
                    JsonArray all = c.getAsJsonObject().getAsJsonArray("articles");
                    for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
                        page.add(all.get(i));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("articles", page);
            answer.add("data", data);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        StubServer.send(ex, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        ex.close();
    }

    private static String param(HttpExchange ex, String name, String fallback) throws IOException {
        Map<String, String> query = new HashMap<>();
        StubServer.form(ex.getRequestURI().getRawQuery(), query);
        return query.getOrDefault(name, fallback);
    }
}
