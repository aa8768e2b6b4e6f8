// Stand-in for com.zhy:okhttputils (RequestCall), written for this app: runs the request on okhttp3's own threads
// with one shared client (default settings, so the JVM proxy properties apply) and answers on the main thread.
// Parameters whose value is null are skipped.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final boolean post;
    private final String url;
    private final Map<String, String> params;

    public RequestCall(boolean post, String url, Map<String, String> params) {
        this.post = post;
        this.url = url;
        this.params = params;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // A null or unparsable url is reported through onError on the main thread, with a null
        // request. In okhttputils, the exception from building the request reaches the code that
        // called execute.
        if (httpUrl == null) {
            deliverError(main, callback, null, new IllegalArgumentException("unexpected url: " + url));
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) {
                    form.add(p.getKey(), p.getValue());
                }
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) {
                    query.addQueryParameter(p.getKey(), p.getValue());
                }
            }
            builder.url(query.build());
        }
        final Request request = builder.build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(main, callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(main, callback, request, e);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverError(main, callback, request,
                            new IOException("request failed, response code is: " + response.code()));
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }

    private static void deliverError(Handler main, final StringCallback callback, final Request request,
                                     final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
