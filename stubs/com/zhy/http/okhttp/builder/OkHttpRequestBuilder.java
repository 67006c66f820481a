// Stand-in for okhttputils (com.zhy.http.okhttp), written from the app's calls: the common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // Adds to the headers already set; okhttputils' builder replaces its map with the one
        // given.
        if (headers != null) this.headers.putAll(headers);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (T) this;
    }

    protected abstract Request buildRequest(Request.Builder builder);

    public RequestCall build() {
        return new RequestCall(buildRequest(new Request.Builder().headers(Headers.of(headers))));
    }
}
