/*
 * Sends a WeChat payment request built from fields the server has already signed. WXPayBuilder
 * collects the fields and build hands the builder itself to WXPayUtils. toWXPayNotSign then copies
 * those fields into a PayReq and sends it through a new IWXAPI registered with the appId it is
 * given.
 */
package com.lc.yuexiang.utils.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 参数由服务器签好, 直接调起微信; 结果回到 wxapi.WXPayEntryActivity
 */
public class WXPayUtils {
    /**
     * Only a reference to the builder is kept, so setters called after build change the fields of
     * later requests.
     */
    private WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 不在本地签名, 用服务器给的 sign
     */
    public void toWXPayNotSign(Context context, String appId) {
        // No app id is given at creation; registration with the argument follows on the next line.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        PayReq request = new PayReq();
        // Registration uses the appId argument, but the request takes the builder's appId; the two
        // are set separately.
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        // Nothing is signed here, so every copied field must equal what the server signed.
        request.sign = builder.sign;
        api.sendReq(request);
    }

    /**
     * Each setter returns this so calls chain; any field left unset goes into the PayReq as null.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }
    }
}
