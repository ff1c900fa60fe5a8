/*
 * Holds one album category: an id, a title, a type string and an isSelect flag.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class AlbumTypeBean implements Serializable {
    private String id;
    private String title;
    private String type;
    /**
     * Starts false and changes only through setSelect. The accessors follow the isX/setX naming
     * used for booleans.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
