/*
 * Holds one comment: its id and text, the author's user id and nickname, and a level given both as
 * level_id and level_name. The two level fields are set separately, so nothing here keeps the name
 * matching the id.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    private String content;
    /**
     * A String, so comparing levels numerically needs parsing first.
     */
    private String level_id;
    private String level_name;
    private String nick_name;
    private String user_id;
    private String id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
