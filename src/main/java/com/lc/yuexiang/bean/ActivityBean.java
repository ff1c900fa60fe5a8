/*
 * Carries one activity entry's id, title, intro, picture URL, web URL and creation time as
 * Strings. It has plain getters and setters with no checks, so every field stays null until its
 * setter runs. Serializable allows it to travel in an Intent extra.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    /**
     * Stored as text and never parsed here, so its format is whatever the setter received.
     */
    private String create_time;
    private String intro;
    private String picurl;
    private String title;
    private String weburl;
    private String id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
