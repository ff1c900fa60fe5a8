/*
 * Serializable type entry with an id, a title and a picture string named pic, unlike the picurl
 * naming used by OrganizationBean and other beans here.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class OrganTypeBean implements Serializable {
    private String id;
    private String pic;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
