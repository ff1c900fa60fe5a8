/*
 * Wraps one appraisal picture's path. Serializable so it can sit inside AppraiseBean's list.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class AppraisePicBean implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
