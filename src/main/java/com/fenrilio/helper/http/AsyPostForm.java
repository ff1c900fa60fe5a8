/*
 * Sends the request as multipart form data. Each string parameter becomes a text part, and each
 * collected file becomes a file part carrying its file name. AsyPost's fileKey is routed through
 * fieldKey so subclasses can name list elements.
 */
package com.fenrilio.helper.http;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * multipart/form-data 的 POST：普通字段为文本部分，File 字段和 List&lt;File&gt; 字段为文件部分。
 */
public abstract class AsyPostForm<T> extends AsyPost<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

    /**
     * List&lt;File&gt; 字段 key 中第 index 个文件的参数名。
     */
    protected String fieldKey(String key, int index) {
        // Returning key + index, for example, gives each element of a List<File> its own part,
        // instead of keeping only the last one.
        return key;
    }

    @Override
    String fileKey(String key, int index) {
        return fieldKey(key, index);
    }

    @Override
    Request request(String url, Map<String, String> params, Map<String, File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) body.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : files.entrySet()) {
            String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
            // The content type is guessed from the file name's extension, with a generic binary
            // type when no guess is made.
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(mediaType, e.getValue()));
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
