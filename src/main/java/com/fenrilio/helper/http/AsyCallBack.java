/*
 * Callback base with empty defaults. The overloads taking an extra Object delegate to the shorter
 * ones, and AsyPost calls the longer forms with null, so either overload can be overridden.
 */
package com.fenrilio.helper.http;

/**
 * 请求回调，均在主线程执行：先 onSuccess 或 onFail，然后总是 onEnd。
 */
public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type, Object o) throws Exception {
        onEnd(toast, type);
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
