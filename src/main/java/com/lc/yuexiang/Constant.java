/*
 * Holds app-wide integer codes, at present only the three share-type values.
 */
package com.lc.yuexiang;

/**
 * 常量
 */
public class Constant {
    /**
     * 分享类型(SharePost.type): 大事记、交流圈、两者都发
     */
    public static final int SHARE_TYPE_BIG = 1;
    public static final int SHARE_TYPE_FRIEND = 2;
    public static final int SHARE_TYPE_FRIEND_BIG = 3;
}
