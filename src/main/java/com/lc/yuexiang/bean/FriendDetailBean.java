/*
 * Holds one friend's detail view: id, nickname, head image, VIP and friend flags, the auto string,
 * a background picture link, and one nested TalkCircleBean in new_circle. Values pass through
 * unchanged.
 */
package com.lc.yuexiang.bean;

public class FriendDetailBean {
    /**
     * The nested new_circle is printed through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "FriendDetailBean{" +
                "id='" + id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", head_img='" + head_img + '\'' +
                ", is_vip=" + is_vip +
                ", is_friend=" + is_friend +
                ", auto='" + auto + '\'' +
                ", background_picurl='" + background_picurl + '\'' +
                ", new_circle=" + new_circle +
                '}';
    }

    private String id;
    private String nick_name;
    private String head_img;
    /**
     * is_vip and is_friend are int flags that read 0 until set.
     */
    private int is_vip;
    private int is_friend;
    private String auto;
    private String background_picurl;
    private TalkCircleBean new_circle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    /**
     * auto is kept as an opaque String with no parsing in this class.
     */
    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getBackground_picurl() {
        return background_picurl;
    }

    public void setBackground_picurl(String background_picurl) {
        this.background_picurl = background_picurl;
    }

    /**
     * Returns the same TalkCircleBean object held here, so changes made through it alter this
     * bean's contents; it may be null.
     */
    public TalkCircleBean getNew_circle() {
        return new_circle;
    }

    public void setNew_circle(TalkCircleBean new_circle) {
        this.new_circle = new_circle;
    }
}
