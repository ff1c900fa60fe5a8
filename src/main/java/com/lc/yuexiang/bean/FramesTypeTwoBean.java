/*
 * Serializable entry of the twoList held by FramesTypeBean, carrying an id, a title and a
 * selection flag changed through setSelect.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class FramesTypeTwoBean implements Serializable {
    private String title;
    /**
     * Plain boolean, so a newly constructed entry starts unselected.
     */
    private boolean isSelect;
    private String id;
    private String parentid;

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

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
}
