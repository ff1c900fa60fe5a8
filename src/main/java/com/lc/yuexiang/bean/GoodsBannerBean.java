/*
 * Serializable banner item pairing a URL with an int type, where the constants mark a picture (1)
 * or a video (2).
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class GoodsBannerBean implements Serializable {
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Not checked against the constants; any int can be set.
     */
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
