/*
 * Holds one appraisal: the text, the author's avatar, nickname and user id, an attr string, the
 * creation time, the record id, an int status and a list of AppraisePicBean pictures. The getter
 * returns the stored list itself, so changes made through it show up in the bean.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class AppraiseBean implements Serializable {
    private String content;
    private String head_img;
    private String nick_name;
    private String attr;
    private String create_time;
    private String id;
    private String user_id;
    /**
     * Null until setPicBeanList is called, so check it before iterating. Its element type is
     * Serializable so the whole bean can be serialized.
     */
    private List<AppraisePicBean> picBeanList;
    /**
     * Defaults to 0 if never set.
     */
    private int status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<AppraisePicBean> getPicBeanList() {
        return picBeanList;
    }

    public void setPicBeanList(List<AppraisePicBean> picBeanList) {
        this.picBeanList = picBeanList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
