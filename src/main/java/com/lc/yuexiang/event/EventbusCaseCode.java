/*
 * Gathers the int codes that event bus posts carry, so that senders and receivers share one set.
 */
package com.lc.yuexiang.event;

/**
 * 该类用来统一管理eventbus的case code
 */
public class EventbusCaseCode {

    /**
     * All seven values differ; a new code must not reuse one, or receivers could not tell the
     * events apart.
     */
    public static final class EventCode {
        public static final int LOGIN_SUCCESS = 4756560;
        public static final int LOGIN_FAIL = 4756561;
        public static final int PAY_FAILD = 4756553;
        public static final int PAY_SUCCESS = 4338019;
        public static final int SHOP_REFRESH_LIST = 4756737;
        public static final int ORDER_LIST_REFRESH_LIST = 4756736;
        public static final int UPDATE_USERNAME = 1458707;
    }

}
