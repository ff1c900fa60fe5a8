/*
 * Receives WeChat pay results. onCreate and onNewIntent pass the intent to an SDK object created
 * with Constants.APP_ID, and onResp turns a pay reply into an event and closes the activity.
 * Common error and user cancel post the same event code, and success posts a different one. Other
 * pay error codes post nothing but still finish, while replies of any other type are ignored and
 * leave the activity open.
 */
package com.lc.yuexiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(BaseApplication.getApplication(), Constants.APP_ID);
        // The handleIntent result is not used. Only onResp finishes this activity.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("onResp ","错误码 :" + resp.errCode);
        // Only pay-type replies are processed here. The three errCode checks are separate, and at
        // most one of them matches a given reply.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                EventBusUtil.sendEvent(new Event<>(4756553));
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				EventBusUtil.sendEvent(new Event<>(4338019));
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBusUtil.sendEvent(new Event<>(4756553));
            }
            finish();
        }
	}
}
