/*
 * Holds one department entry: a title, a head image, a web URL, an organ_id, a creation time and
 * an auto string, all plain Strings with no validation.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class DepartmentBean implements Serializable {
    /**
     * auto is stored as given; this class neither parses it nor gives it a meaning.
     */
    private String auto;
    private String create_time;
    private String head_img;
    /**
     * organ_id is a String id and is not checked against anything here.
     */
    private String organ_id;
    private String title;
    private String web_url;

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getOrgan_id() {
        return organ_id;
    }

    public void setOrgan_id(String organ_id) {
        this.organ_id = organ_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
