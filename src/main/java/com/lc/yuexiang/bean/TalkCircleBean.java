/*
 * Holds one talk-circle post as plain data: the poster and their details, the text, image URLs, a
 * time string, the users who gave it a zan, and its comments. Each field has a plain getter and
 * setter. The like and comment lists start empty, while the image list starts null until it is
 * set.
 */
package com.lc.yuexiang.bean;

import java.util.ArrayList;
import java.util.List;

public class TalkCircleBean {

    private String id;
    private String user_id;
    private String title;
    /**
     * Unlike the two lists below, this one has no initial value, so getPicurl_arr returns null
     * until setPicurl_arr is called.
     */
    private List<String> picurl_arr;
    private int type;
    private String nick_name;
    private int is_vip;
    private String head_img;
    private String rtn_time;

    /**
     * Prints each list through its own toString, so an unset picurl_arr shows as null and the like
     * and comment lists show their elements.
     */
    @Override
    public String toString() {
        return "TalkCircleBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", title='" + title + '\'' +
                ", picurl_arr=" + picurl_arr +
                ", type=" + type +
                ", nick_name='" + nick_name + '\'' +
                ", is_vip=" + is_vip +
                ", head_img='" + head_img + '\'' +
                ", rtn_time='" + rtn_time + '\'' +
                ", zan_userarr=" + zan_userarr +
                ", commentarr=" + commentarr +
                ", isZan=" + isZan +
                '}';
    }

    /**
     * Read through isZan() and written through setZan(), so under JavaBeans naming the property is
     * called zan rather than isZan.
     */
    private boolean isZan;
    /**
     * Both lists start as empty ArrayLists, so the getters return a usable list before any setter
     * runs. The setters store the passed reference itself, so later edits to that list show up
     * here.
     */
    private List<ZanUserBean> zan_userarr = new ArrayList<>();
    private List<CommentBean> commentarr = new ArrayList<>();

    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean zan) {
        isZan = zan;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public List<String> getPicurl_arr() {
        return picurl_arr;
    }

    public void setPicurl_arr(List<String> picurl_arr) {
        this.picurl_arr = picurl_arr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getRtn_time() {
        return rtn_time;
    }

    public void setRtn_time(String rtn_time) {
        this.rtn_time = rtn_time;
    }

    public List<ZanUserBean> getZan_userarr() {
        return zan_userarr;
    }

    public void setZan_userarr(List<ZanUserBean> zan_userarr) {
        this.zan_userarr = zan_userarr;
    }

    public List<CommentBean> getCommentarr() {
        return commentarr;
    }

    public void setCommentarr(List<CommentBean> commentarr) {
        this.commentarr = commentarr;
    }
}
