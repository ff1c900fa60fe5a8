/*
 * Serializable group pairing one letter with the FriendBean entries under it; PinYUtils builds
 * these with a letter from A-Z or # and a non-empty list.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class LetterFriendBean implements Serializable {
    private String letter;
    private List<FriendBean> list;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<FriendBean> getList() {
        return list;
    }

    public void setList(List<FriendBean> list) {
        this.list = list;
    }
}
