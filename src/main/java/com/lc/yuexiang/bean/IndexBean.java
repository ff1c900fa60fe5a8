/*
 * Serializable entry with an id, a title, an icon picture URL and an int orderid.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class IndexBean implements Serializable {
    /**
     * orderid is an int, so it can be compared or sorted numerically; nothing in this class sorts
     * by it, and it is 0 when never set.
     */
    private int orderid;
    private String title;
    private String icon_picurl;
    private String id;

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon_picurl() {
        return icon_picurl;
    }

    public void setIcon_picurl(String icon_picurl) {
        this.icon_picurl = icon_picurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
