/*
 * Generic base for the POST requests, carrying the shared server address; its constructor just
 * forwards the callback.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPost;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("https://www.app-server.example/interfaces/")
public class BaseAsyPost<T> extends AsyPost<T> {
    public BaseAsyPost(AsyCallBack<T> callBack) {
        super(callBack);
    }

}
