// Stand-in for com.zhy:okhttputils (StringCallback), written for this app. Both methods are called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;

public abstract class StringCallback {

    /** A failed call or a non-2xx answer; request is null when the url could not be parsed. */
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
