/*
 * Holds one selectable entry: a picture URL, a title, an id, an order id and an is_select flag
 * stored as an int.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class ChildrenRelationBean implements Serializable {
    /**
     * An int rather than a boolean, defaulting to 0; this class does not limit it to 0 or 1.
     */
    private int is_select;
    private String picurl;
    private String title;
    /**
     * Public and settable, but with no getter, so other code reads the field directly.
     */
    public String id;
    private String orderid;

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
