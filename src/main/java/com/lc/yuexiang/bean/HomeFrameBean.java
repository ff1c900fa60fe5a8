/*
 * Serializable entry holding an id, a title and a picture URL as Strings, each with a plain getter
 * and setter; nothing is validated.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class HomeFrameBean implements Serializable {
    private String id;
    private String picurl;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
