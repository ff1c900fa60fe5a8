/*
 * Serializable collected item with id, title, intro, picture URL and two price strings, plus
 * frames_id, task_id and task_type; every field, type included, is a String.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class MyCollectBean implements Serializable {
    /**
     * frames_id and task_id are independent of id; the class does not require any of them to be
     * set, so each may be null.
     */
    private String frames_id;
    private String intro;
    /**
     * marketprice and vipprice are Strings as in GoodsAttrBean, so display can use them directly
     * but comparisons or totals need parsing.
     */
    private String marketprice;
    private String picurl;
    private String task_id;
    private String task_type;
    private String title;
    private String id;
    /**
     * type is a String here, while most other beans in this package use an int type, so compare it
     * with equals rather than ==.
     */
    private String type;
    private String vipprice;

    public String getFrames_id() {
        return frames_id;
    }

    public void setFrames_id(String frames_id) {
        this.frames_id = frames_id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }
}
