/*
 * Wraps four order actions as posts built from the http package: cancel, delete, confirm and the
 * express lookup. Cancel, delete and confirm send their result back to the subclass through
 * onCallSuccess or onCallFail, along with the caller's tag and position, and show the server's
 * message in onEnd. The express lookup opens WebActivity instead. refreshList posts an order-list
 * refresh event for subscribers elsewhere.
 */
package com.lc.yuexiang.utils;

import android.content.Context;

import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.http.CancelOrderPost;
import com.lc.yuexiang.http.ConfirmOrderPost;
import com.lc.yuexiang.http.DeleteOrderPost;
import com.lc.yuexiang.http.ExpressPost;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public abstract class OrderClickUtil {
    /**
     * Gets back the exact tag and pos given to the action, so a subclass can tell which action and
     * which item finished.
     */
    public abstract void onCallSuccess(String tag, int pos);

    public abstract void onCallFail(String tag, int pos);

    /**
     * A fresh request and callback are built on each call, so actions on different items share no
     * request state.
     */
    public void cancelOrder(String order_number, final String tag, final int pos) {
        CancelOrderPost cancelOrderPost = new CancelOrderPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String object) throws Exception {
                super.onSuccess(toast, type, o, object);
                onCallSuccess(tag, pos);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                onCallFail(tag, pos);
            }

            @Override
            public void onEnd(String toast, int type, Object json) throws Exception {
                super.onEnd(toast, type, json);
                // The server's toast text is shown here, not in onSuccess or onFail, so the
                // subclass hooks need not show it.
                UtilToast.show(toast);
            }
        });

        cancelOrderPost.order_number = order_number;
        cancelOrderPost.execute();
    }

    /**
     * The type argument is sent with the request. Inside the callbacks, their own type parameter
     * shadows it, so the argument cannot be read there.
     */
    public void deleteOrder(String ordernum, final String tag, final int pos, int type) {
        DeleteOrderPost deleteOrderPost = new DeleteOrderPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String object) throws Exception {
                super.onSuccess(toast, type, o, object);
                onCallSuccess(tag, pos);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                onCallFail(tag, pos);
            }

            @Override
            public void onEnd(String toast, int type, Object json) throws Exception {
                super.onEnd(toast, type, json);
                UtilToast.show(toast);
            }
        });

        deleteOrderPost.ordernum = ordernum;
        deleteOrderPost.type = type;
        deleteOrderPost.execute();
    }

    /**
     * Follows the same flow as deleteOrder, but uses ConfirmOrderPost. tag and pos only reach the
     * callbacks; they are never sent to the server.
     */
    public void comfirmOrder(String ordernum, final String tag, final int pos, int type) {
        ConfirmOrderPost confirmOrderPost = new ConfirmOrderPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String object) throws Exception {
                super.onSuccess(toast, type, o, object);
                onCallSuccess(tag, pos);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                onCallFail(tag, pos);
            }

            @Override
            public void onEnd(String toast, int type, Object json) throws Exception {
                super.onEnd(toast, type, json);
                UtilToast.show(toast);
            }
        });

        confirmOrderPost.ordernum = ordernum;
        confirmOrderPost.type = type;
        confirmOrderPost.execute();
    }

    /**
     * On success the response string is handed to WebActivity under the logistics title. On
     * failure only the toast is shown, and no subclass hook is called.
     */
    public void checkWL(String express_number, final Context context) {
        ExpressPost getExpress = new ExpressPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String object) throws Exception {
                super.onSuccess(toast, type, o, object);
                WebActivity.startAct(context, "查看物流", object);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        getExpress.express_number = express_number;
        getExpress.execute();
    }

    public void refreshList() {
        // Any subscriber handling ORDER_LIST_REFRESH_LIST receives this event; the method neither
        // waits for nor sees how it is handled.
        EventBusUtil.sendEvent(new Event(EventbusCaseCode.EventCode.ORDER_LIST_REFRESH_LIST));
    }
}
