/*
 * Generic base for GET requests that fixes the server address through @HttpServer; its constructor
 * only passes on the callback.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("https://www.app-server.example/interfaces/")
public class BaseAsyGet<T> extends AsyGet<T> {
    public BaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

}
