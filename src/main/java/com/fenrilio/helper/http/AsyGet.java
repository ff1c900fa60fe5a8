/*
 * Turns the request into a GET: the collected parameters become query parameters on the URL, and
 * file fields are not sent. Everything else, including callbacks and signing, comes from AsyPost.
 */
package com.fenrilio.helper.http;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数放在查询串里。
 */
public abstract class AsyGet<T> extends AsyPost<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    Request request(String url, Map<String, String> params, Map<String, File> files) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(builder.build()).get().build();
    }
}
