package com.fenrilio.helper.app;

/**
 * Activity 之间回调的标记接口。
 */
public interface AppCallBack {
}
