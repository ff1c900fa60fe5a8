/*
 * Holds the static app ids, the key, the secret and the GO_GIFT code. ALI_APPID and APP_ID are not
 * final.
 */
package com.lc.yuexiang.wxapi;

public class Constants {

	public static String ALI_APPID = "YOUR_ALI_APP_ID";

	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String KEY = "YOUR_WECHAT_PAY_KEY";
    public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";

	public static final int GO_GIFT = 1234;
}
