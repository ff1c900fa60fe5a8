/*
 * Thin wrapper that posts an Event on the default greenrobot EventBus instance.
 */
package com.lc.yuexiang.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * 发送事件
     */
    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
