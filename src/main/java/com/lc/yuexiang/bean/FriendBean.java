/*
 * Holds one friend entry: ids for the entry, the user and the friend, a relation id, display data
 * such as name and head_img, flags for VIP and follow status, and the piny and firstLetter
 * strings. Nothing in the class fills piny or firstLetter from name; they hold whatever callers
 * set. All fields pass through getters and setters unchanged, and toString prints all fourteen.
 */
package com.lc.yuexiang.bean;

public class FriendBean {
    /**
     * Numeric fields print bare while String fields are quoted, so a null name shows as 'null'.
     */
    @Override
    public String toString() {
        return "FriendBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", friend_id='" + friend_id + '\'' +
                ", description='" + description + '\'' +
                ", children_name='" + children_name + '\'' +
                ", state=" + state +
                ", create_time=" + create_time +
                ", is_vip=" + is_vip +
                ", relation_id='" + relation_id + '\'' +
                ", head_img='" + head_img + '\'' +
                ", name='" + name + '\'' +
                ", piny='" + piny + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", is_friend=" + is_friend +
                '}';
    }

    /*
     * 0:未关注 1：关注
     */
    private int is_friend;

    /**
     * Reads 0 until set; the class never changes it on its own.
     */
    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    /**
     * 好友id
     */
    private String id;
    /**
     * user_id and friend_id are separate strings; nothing checks that they differ or that either
     * is non-null.
     */
    private String user_id;
    /**
     * 朋友的user_id
     */
    private String friend_id;
    private String description;
    /**
     * 宝宝名字
     */
    private String children_name;
    private int state;
    /**
     * A long, so it can hold values past the int range; it defaults to 0 and is stored without
     * conversion to any date type.
     */
    private long create_time;
    /**
     * is_vip is an int flag defaulting to 0, kept apart from is_friend.
     */
    private int is_vip;
    /**
     * 朋友关系id
     */
    private String relation_id;
    /**
     * 朋友头像
     */
    private String head_img;
    /**
     * 朋友名字
     */
    private String name;
    private String piny;
    private String firstLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChildren_name() {
        return children_name;
    }

    public void setChildren_name(String children_name) {
        this.children_name = children_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * firstLetter is not derived here from piny or name; a caller that sorts or groups by it must
     * set it first.
     */
    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getPiny() {
        return piny;
    }

    public void setPiny(String piny) {
        this.piny = piny;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
