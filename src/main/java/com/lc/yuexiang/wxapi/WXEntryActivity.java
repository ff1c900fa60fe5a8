/*
 * Handles WeChat callbacks for login and share, and completes login by trading the returned code
 * for a token and then fetching the user profile over HTTP. onCreate or onNewIntent hands the
 * intent to the SDK, which calls onResp. A login code travels through mHandler to getToken, which
 * calls either refreshToken or getWXPersonInfo, and refreshToken also ends in getWXPersonInfo.
 * Each path posts LOGIN_FAIL or LOGIN_SUCCESS through EventBusUtil and finishes the activity,
 * while loginBean gathers the token and open id along the chain. Share results are rebroadcast as
 * action_wx_share_response.
 */
package com.lc.yuexiang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.utils.share.WXShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Compared with resp.getType() to tell a login reply from a share reply.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;

	private IWXAPI api;
	private String WXLoginCode;
	private String token;
	private String openId;
	/**
	 * The message what value that starts the token exchange; mHandler reacts to no other message.
	 */
	private final int GET_TOKEN = 862;
	/** WeChat's API; the system property wx.api replaces it. */
	private final String WX_API = System.getProperty("wx.api", "https://api.weixin.qq.com/");

	/**
	 * Created during construction, so it uses the main thread's looper. On GET_TOKEN it posts
	 * runnable, which calls getToken with the code saved in WXLoginCode.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == GET_TOKEN){
				mHandler.post(runnable);
			}
		}
	};
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			getToken(WXLoginCode);
		}
	};
	/**
	 * Filled by getToken and refreshToken and sent as the payload of LOGIN_SUCCESS, so it carries
	 * the most recently parsed token and open id.
	 */
	private WXLoginBean loginBean = new WXLoginBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("WXEntryActivity","WXEntryActivity");
		api = new WXShare(BaseApplication.getApplication()).getApi();

		try {
			// If the SDK does not handle the intent, the activity closes at once. An exception
			// here is only printed, which leaves the activity open.
			if (!api.handleIntent(getIntent(),this)){
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		// Drops a pending runnable so getToken does not start after the activity is gone. Requests
		// that are already enqueued keep running.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("WXEntryActivity","onNewIntent");
		// setIntent makes getIntent return the new callback before it goes through the same SDK
		// dispatch as in onCreate.
		setIntent(intent);
		if (!api.handleIntent(intent,this)){
			finish();
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("onResp ", "错误码 :" + resp.errCode);
		// Any errCode other than 0, -4 and -2 falls to default and leaves the activity open.
		switch (resp.errCode) {
			case 0:// 用户同意
				switch (resp.getType()) {
					case RETURN_MSG_TYPE_LOGIN:
						//登录回调
						WXLoginCode = ((SendAuth.Resp) resp).code;

						Log.e("onResp :", "code = " + WXLoginCode);
						// The token exchange is started through the handler, so it runs after
						// onResp returns.
						mHandler.sendEmptyMessage(GET_TOKEN);
						break;
					case RETURN_MSG_TYPE_SHARE:
						//分享回调
						Intent intent = new Intent("action_wx_share_response");
						intent.putExtra("result", new WXShare.Response(resp));
						sendBroadcast(intent);
						finish();
						break;
					default:
						break;
				}
				break;
			case -4:// 用户拒绝
			case -2:// 用户取消
				// 2 equals RETURN_MSG_TYPE_SHARE, so a failed share is rebroadcast just like a
				// successful one and listeners can read the error code. Any other type shows the
				// login-failure toast.
				if (2 == resp.getType()) {
					Intent intent = new Intent("action_wx_share_response");
					intent.putExtra("result", new WXShare.Response(resp));
					sendBroadcast(intent);
					finish();
				} else {
					UtilToast.show("登录失败");
				}
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Example: code "abc" builds WX_API + "sns/oauth2/access_token?appid=" + APP_ID + "&secret=" +
	 * AppSecret + "&code=abc&grant_type=authorization_code". The code is appended as is, with no
	 * URL encoding.
	 */
	private void getToken(String WXLoginCode) {
		Http.getInstance().show();
		// 1.创建OkHttpClient对象
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// 2.创建Request
		String url = WX_API + "sns/oauth2/access_token?appid="+Constants.APP_ID+"&"+"secret="+Constants.AppSecret+"&code="+WXLoginCode+"&grant_type=authorization_code";
		try {
			// Request.Builder.url throws on a malformed URL. The catch below turns that into
			// LOGIN_FAIL and closes the activity.
			Request request = new Request.Builder().url(url).get()
					.build();
			// 3.创建call
			Call call = mOkHttpClient.newCall(request);
			// 4.请求加入调度
			call.enqueue(new okhttp3.Callback() {
				// OkHttp runs this callback on a worker thread, not the main thread. A network
				// failure ends the login with LOGIN_FAIL.
				@Override
				public void onFailure(Call call, IOException e) {
					Log.e("getToken", "onFailure--->" + e.toString());
					Http.getInstance().dismiss();
					EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
					finish();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					Http.getInstance().dismiss();
					// string() consumes the whole body, so it can be read only once.
					String str = response.body().string();
					// the body carries access and refresh tokens, so it is not logged
					Log.e("getToken", "onResponse--->");
					try {
						JSONObject jsonObject = new JSONObject(str);
						// optInt returns 0 when errcode is missing, so a normal token reply takes
						// the else branch and fetches the profile.
						int errCode = jsonObject.optInt("errcode");
						final String ACCESS_TOKEN = jsonObject.optString("access_token");
						final String REFRESH_TOKEN = jsonObject.optString("refresh_token");
						final String OPEN_ID = jsonObject.optString("openid");

						// The bean and fields are set before the errcode check. On an error reply
						// they may hold empty strings, because optString returns "" for missing
						// keys.
						loginBean.setToken(ACCESS_TOKEN);
						loginBean.setOpenId(OPEN_ID);

						token = ACCESS_TOKEN;
						openId = OPEN_ID;
						// Only 40029 retries through refreshToken, using the refresh token from
						// this same reply. Every other value, error codes included, goes on to
						// getWXPersonInfo, which runs its own errcode check.
						if (errCode==40029){
							refreshToken(REFRESH_TOKEN);
						} else {
							getWXPersonInfo(ACCESS_TOKEN,OPEN_ID,REFRESH_TOKEN); //拿到了openid 和 access_token  可以请求微信用户信息
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON ends the login with LOGIN_FAIL.
						e.printStackTrace();
						EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
						finish();
					}
				}
			});
		} catch (Exception ignore) {
			EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
			finish();
		}

	}
	/*
	* 获取用户个人信息的URL（微信）
	* */
	private void getWXPersonInfo(String access_token, String openid,String REFRESH_TOKEN) {
		// REFRESH_TOKEN is carried only for the 40001 retry. Example: token "t" and openid "o"
		// request WX_API + "sns/userinfo?access_token=t&openid=o".
		Http.getInstance().show();
		// 1.创建OkHttpClient对象
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// 2.创建Request
		String url = WX_API + "sns/userinfo?access_token="+access_token+"&openid="+openid;
		try {
			Request request = new Request.Builder().url(url).get()
					.build();
			// 3.创建call
			Call call = mOkHttpClient.newCall(request);
			// 4.请求加入调度
			call.enqueue(new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.e("getWXPersonInfo", "onFailure--->" + e.toString());
					Http.getInstance().dismiss();
					EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
					finish();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String str = response.body().string();
					Log.e("getWXPersonInfo", "onResponse--->" + str);

					try {
						JSONObject jsonObject = new JSONObject(str);
						int errcode = jsonObject.optInt("errcode");
						// 40001 retries through refreshToken. Any other non-zero code fails the
						// login. 0, which optInt also returns when errcode is absent, counts as
						// success.
						if (errcode ==  40001) {
							refreshToken(REFRESH_TOKEN);
						} else if (errcode != 0) {
							EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
							finish();
						} else {
							final String OPEN_ID = jsonObject.optString("openid");
							final String NICKNAME = jsonObject.optString("nickname");
							final int SEX = jsonObject.optInt("sex");
							final String HEADIMGURL = jsonObject.optString("headimgurl");
							// The success event carries loginBean, not the profile fields read
							// just above.
							EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_SUCCESS, loginBean));
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
						finish();
					}
					Http.getInstance().dismiss();
				}
			});
		} catch (Exception e) {
			EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
			finish();
		}

	}
	/*
	* 刷新或续期access_token使用
	* */
	private void refreshToken(String refresh_token) {
		// Example: refresh token "r" requests WX_API + "sns/oauth2/refresh_token?appid=" + APP_ID
		// + "&grant_type=refresh_token&refresh_token=r". Unlike getToken, this call sends no
		// secret.
		Http.getInstance().show();
		// 1.创建OkHttpClient对象
		OkHttpClient mOkHttpClient = new OkHttpClient();
		// 2.创建Request
		String url = WX_API + "sns/oauth2/refresh_token?appid=" + Constants.APP_ID + "&grant_type=refresh_token&refresh_token=" + refresh_token;
		try {
			Request request = new Request.Builder().url(url).get()
					.build();
			// 3.创建call
			Call call = mOkHttpClient.newCall(request);
			// 4.请求加入调度
			call.enqueue(new okhttp3.Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Log.e("refreshToken", "onFailure--->" + e.toString());
					Http.getInstance().dismiss();
					EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
					finish();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					final String str = response.body().string();
					// the body carries access and refresh tokens, so it is not logged
					Log.e("refreshToken", "onResponse--->");
					Http.getInstance().dismiss();
					Log.e("WXEntryAct", "onResponse--->");
					try {
						// The parsed values go straight to getWXPersonInfo, and its errcode check
						// decides success or failure. Missing fields become empty strings.
						JSONObject jsonObject = new JSONObject(str);
						String access_token = jsonObject.optString("access_token");
						String REFRESH_TOKEN = jsonObject.optString("refresh_token");
						String OPEN_ID = jsonObject.optString("openid");
						// These overwrite the values stored by getToken, so the bean sent on
						// success holds the refreshed token.
						token = access_token;
						openId = OPEN_ID;

						loginBean.setToken(access_token);
						loginBean.setOpenId(OPEN_ID);
						getWXPersonInfo(access_token,OPEN_ID,REFRESH_TOKEN);
					} catch (JSONException e) {
						e.printStackTrace();
						EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
						finish();
					}
				}
			});
		} catch (Exception ignore) {
			EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.LOGIN_FAIL));
			finish();
		}

	}
}
