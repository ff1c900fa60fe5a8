/*
 * Holds one titled group of size options: a title string and a list of GoodsSizeBean entries, read
 * and written only through plain getters and setters.
 */
package com.lc.yuexiang.bean;

import java.util.List;

public class ChooseSizeBean {
    private String title;
    private List<GoodsSizeBean> attr;

    @Override
    public String toString() {
        return "ChooseSizeBean{" +
                "title='" + title + '\'' +
                ", attr=" + attr +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<GoodsSizeBean> getAttr() {
        return attr;
    }

    public void setAttr(List<GoodsSizeBean> attr) {
        this.attr = attr;
    }
}
