/*
 * Serializable child entry of StructureBean's list, holding only a title and an id as Strings.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class StructureTwoBean implements Serializable {
    private String title;
    private String id;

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
}
