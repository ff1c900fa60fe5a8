/*
 * Pairs an image path with a selection flag and an index, stored as given.
 */
package com.lc.yuexiang.bean;

public class PhotoBean {
    @Override
    public String toString() {
        return "PhotoBean{" +
                "url='" + url + '\'' +
                ", isSelect=" + isSelect +
                ", numbIndex=" + numbIndex +
                '}';
    }

    private String url;//图片路径
    private boolean isSelect;//是否选择
    private int numbIndex;//索引

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The flag reads false until setSelect is called; numbIndex likewise defaults to 0, and
     * nothing here ties it to the flag.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getNumbIndex() {
        return numbIndex;
    }

    public void setNumbIndex(int numbIndex) {
        this.numbIndex = numbIndex;
    }
}
