/*
 * Runs an Alipay payV2 call on a new thread with an order string the server has signed, and turns
 * its resultStatus into a PAY_SUCCESS or PAY_FAILD event on the event bus. Instances come only
 * from ALiPayBuilder.build, because the constructor is private.
 */
package com.lc.yuexiang.utils.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.lc.yuexiang.event.EventbusCaseCode;

import java.util.Map;

/**
 * 支付宝支付: 订单串由服务器签好, 结果以 PAY_SUCCESS / PAY_FAILD 事件发出
 */
public class MyALipayUtils {

    /**
     * Private, so ALiPayBuilder.build is the only way to get an instance.
     */
    private MyALipayUtils() {
    }

    /**
     * payV2 会阻塞, 所以放在子线程; 订阅者都在主线程接收事件
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // resultStatus 9000 为支付成功, 其余(6001 取消, 4000 失败等)都算失败
                if ("9000".equals(result.get("resultStatus"))) {
                    EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.PAY_SUCCESS));
                } else {
                    // A missing or null resultStatus also ends here, because equals is called on
                    // the literal "9000".
                    EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.PAY_FAILD));
                }
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
