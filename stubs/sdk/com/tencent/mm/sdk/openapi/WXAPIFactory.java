// Stand-in for the WeChat SDK's factory (the real SDK and the WeChat app are not available here).
// The intent's extras stand for what WeChat would send: "errCode" (int) for a response to the app,
// "type" (int) for a request from WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public class WXAPIFactory {
	public static final String EXTRA_ERR_CODE = "errCode";
	public static final String EXTRA_TYPE = "type";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || handler == null) {
					return false;
				}
				if (intent.hasExtra(EXTRA_ERR_CODE)) {
					handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_ERR_CODE, 0)));
					return true;
				}
				if (intent.hasExtra(EXTRA_TYPE)) {
					int type = intent.getIntExtra(EXTRA_TYPE, 0);
					handler.onReq(type == ShowMessageFromWX.TYPE ? new ShowMessageFromWX.Req() : new BaseReq(type));
					return true;
				}
				return false;
			}
		};
	}
}
