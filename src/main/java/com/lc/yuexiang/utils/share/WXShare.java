/*
 * Creates an IWXAPI for Constants.APP_ID and registers it as soon as it is built, then exposes it
 * through getApi. Response copies the four result fields of a BaseResp into a Serializable object
 * so they can travel in an Intent extra.
 */
package com.lc.yuexiang.utils.share;

import android.content.Context;

import com.lc.yuexiang.wxapi.Constants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * 微信 API 的入口(注册 APP_ID); Response 把分享结果放进广播 "action_wx_share_response"
 */
public class WXShare {
    private IWXAPI api;

    public WXShare(Context context) {
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 分享结果, 可放入 Intent
     */
    public static class Response implements Serializable {
        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;

        /**
         * resp must not be null, because its fields are read straight away.
         */
        public Response(BaseResp resp) {
            errCode = resp.errCode;
            errStr = resp.errStr;
            transaction = resp.transaction;
            openId = resp.openId;
        }
    }
}
