/*
 * Holds the openid and access token from a WeChat login, with getters and setters; toString prints
 * only the openId.
 */
package com.lc.yuexiang.wxapi;

/**
 * 微信登录拿到的 openid 和 access_token
 */
public class WXLoginBean {
    private String openId;
    private String token;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 会被打进日志, 所以不含 token
     */
    @Override
    public String toString() {
        return "WXLoginBean{" +
                "openId='" + openId + '\'' +
                '}';
    }
}
