/*
 * Serializable profile with username, head image, intro, city name, shot_id, a String status and a
 * list of PhotoBean items in product_picarr.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoGrapherBean implements Serializable {
    private String city_name;
    private String head_img;
    private String intro;
    private String username;
    /**
     * No default, so getProduct_picarr returns null until set; setProduct_picarr stores the given
     * list itself, so later changes to it show through this bean.
     */
    private List<PhotoBean> product_picarr;
    private String shot_id;
    /**
     * status is a String, not an int, so compare it with equals; no allowed values are defined
     * here.
     */
    private String status;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<PhotoBean> getProduct_picarr() {
        return product_picarr;
    }

    public void setProduct_picarr(List<PhotoBean> product_picarr) {
        this.product_picarr = product_picarr;
    }

    public String getShot_id() {
        return shot_id;
    }

    public void setShot_id(String shot_id) {
        this.shot_id = shot_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
