/*
 * Generic EventBus payload pairing an int code with optional data of type T.
 */
package com.lc.yuexiang.event;

/**
 * EventBus 事件: code 见 EventbusCaseCode, data 为附带的数据
 */
public class Event<T> {
    private int code;
    private T data;

    /**
     * Leaves data null, so getData returns null for code-only events.
     */
    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
