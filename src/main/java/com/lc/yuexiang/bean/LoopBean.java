/*
 * Serializable item carrying a picture url and a title together with several further fields: a
 * goods_id, a web_url with its web_title, and int type and type_id; which of them a caller reads
 * is not decided here.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class LoopBean implements Serializable {
    private String goods_id;
    private String url;
    private String web_title;
    private String web_url;
    /**
     * type and type_id are ints that default to 0, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int type;
    private int type_id;
    private String title;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeb_title() {
        return web_title;
    }

    public void setWeb_title(String web_title) {
        this.web_title = web_title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
