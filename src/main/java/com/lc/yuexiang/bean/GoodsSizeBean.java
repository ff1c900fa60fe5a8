/*
 * Serializable size option holding text content, a picture string and a selection flag that starts
 * false and changes only through setSelect.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class GoodsSizeBean implements Serializable {
    private String content;
    private String pic;
    private boolean isSelect;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
