/*
 * Serializable entry with a picture URL, a title and a type_id; type_id is a String here, unlike
 * the int type_id in LoopBean, so the two cannot be compared without conversion.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class HomeThemeBean implements Serializable {
    private String picurl;
    private String title;
    private String type_id;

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

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
