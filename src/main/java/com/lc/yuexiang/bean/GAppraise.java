/*
 * Serializable record of one appraisal: text content, goods title, id, picture URL, an int type,
 * the int xing and a list of picture strings.
 */
package com.lc.yuexiang.bean;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class GAppraise implements Serializable {
    private String content;
    private String goods_title;
    private String id;
    private String picurl;
    private int type;
    private int xing;
    /**
     * Created empty and exposed only through getListPic, which returns this same list, so callers
     * fill or clear it in place; no setter swaps it.
     */
    private List<String> listPic = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getXing() {
        return xing;
    }

    public void setXing(int xing) {
        this.xing = xing;
    }

    public List<String> getListPic() {
        return listPic;
    }
}
