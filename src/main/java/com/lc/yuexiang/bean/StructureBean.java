/*
 * Serializable first-level node with id, title, a selection flag and a list of StructureTwoBean
 * children, which stays null until setList is called.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class StructureBean implements Serializable {
    private String id;
    private String title;
    private List<StructureTwoBean> list;
    /**
     * Selection is stored per node, so keeping only one node selected at a time is the caller's
     * job.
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

    public List<StructureTwoBean> getList() {
        return list;
    }

    public void setList(List<StructureTwoBean> list) {
        this.list = list;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
