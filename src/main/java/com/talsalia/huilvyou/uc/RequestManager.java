/*
 * A singleton that sends GET requests with one shared OkHttpClient and reports each result to a
 * ResponseListener on the main thread. initial stores the latitude and longitude that
 * getArticleList appends to its query; until it is called they are 0.0. get enqueues the call and
 * turns network errors, non-2xx statuses and unparsable bodies into an error message. deliver then
 * posts either an InfoFlowNetResponse wrapping the JSON or an ErrorReason.
 */
package com.talsalia.huilvyou.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talsalia.huilvyou.AppConstants;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.bean.ErrorReason;
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The news client: asks the news server (AppConstants.newsUrl()) for channels and articles and
 * hands the JSON answers to the listener on the main thread.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();
    private final OkHttpClient client = new OkHttpClient();
    private double lat, lng;

    public static RequestManager getInstance() {
        return instance;
    }

    /** Keeps the position sent with article requests; the context is not needed. */
    public void initial(Context context, double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public void getChannelList(ResponseListener<JSONObject> listener) {
        get(AppConstants.newsUrl() + "channels", listener);
    }

    /**
     * For example, channel 7 and page 2 with lat 1.5 and lng 2.5 give
     * articles?channel=7&page=2&lat=1.5&lng=2.5 after the news base URL.
     */
    public void getArticleList(long channelId, int page, ResponseListener<JSONObject> listener) {
        get(AppConstants.newsUrl() + "articles?channel=" + channelId + "&page=" + page + "&lat=" + lat + "&lng=" + lng, listener);
    }

    private void get(String url, final ResponseListener<JSONObject> listener) {
        // OkHttp runs these callbacks on its own background thread, which is why results go
        // through deliver.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null, and that null is passed on to ErrorReason as it is.
                deliver(listener, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException so it shares the error path
                        // below, with a message such as HTTP 404.
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body, and a body that is not a JSON object throws
                    // JSONException.
                    deliver(listener, new JSONObject(response.body().string()), null);
                } catch (IOException | JSONException e) {
                    deliver(listener, null, e.getMessage());
                }
            }
        });
    }

    private static void deliver(final ResponseListener<JSONObject> listener, final JSONObject result, final String error) {
        // A new main-looper Handler is made per result, so the listener runs on the UI thread on
        // both branches.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                listener.onResponse(new InfoFlowNetResponse<>(result));
            } else {
                listener.onErrorResponse(new ErrorReason(error));
            }
        });
    }
}
