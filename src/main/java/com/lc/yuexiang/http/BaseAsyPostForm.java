/*
 * Generic base for form POST requests, declaring the same server address as the other bases and
 * only forwarding the callback.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("https://www.app-server.example/interfaces/")
public class BaseAsyPostForm<T> extends AsyPostForm<T> {
    public BaseAsyPostForm(AsyCallBack<T> callBack) {
        super(callBack);
    }

}
