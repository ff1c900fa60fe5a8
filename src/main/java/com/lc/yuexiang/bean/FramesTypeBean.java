/*
 * Serializable holder for one top-level frame category: its id, title, picture URL, a selection
 * flag, and the list of second-level FramesTypeTwoBean entries it owns.
 */
package com.lc.yuexiang.bean;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class FramesTypeBean implements Serializable {
    private String title;
    private boolean isSelect;
    private String id;
    private String picurl;
    /**
     * Public and preset to an empty list, so callers add children to it directly without a null
     * check; no setter replaces it.
     */
    public List<FramesTypeTwoBean> twoList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
