/*
 * Receives callbacks from the WeChat SDK. Each incoming intent, at creation or when a new one is
 * delivered, goes to MainActivity.api.handleIntent, which calls back onReq or onResp on this
 * activity. That means MainActivity.api must already exist before this activity starts. A
 * successful share while the shared TimeData task flag is set posts a reward message to
 * BaseActivity.basehandler. Every response ends with a toast and then closes the activity.
 */
package com.quaberio.lbzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.quaberio.alarm.BaseActivity;
import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.lbzs.R;
import com.quaberio.util.Tools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one rather than
		// the one the activity was created with.
		setIntent(intent);
		MainActivity.api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Only request types 3 and 4 are routed, and both route to helpers that have no body; any
		// other type is ignored.
		switch (req.getType()) {
		case 3: // get message from WeChat
			goToGetMsg();		
			break;
		case 4: // show message from WeChat
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("resP;"+resp.errCode);
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			// The reward message is only posted for the success code and only when the TimeData
			// flag is set.
			if(TimeData.getInstance().isrenwufenxiang){
				if(Tools.isNetWork(this)){
					System.out.println("wx 成功！");
					// iswx flips on each success. When it is true the message carries "weixint"
					// and the flag becomes false. When it is false the message carries "wxpyqt"
					// and the flag becomes true.
					if(TimeData.getInstance().iswx){
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 1;
						msg.obj = "weixint";
						BaseActivity.basehandler.sendMessage(msg);					
						TimeData.getInstance().iswx = false;
					}else{
						Message msg = new Message();
						msg.what = 3;
						msg.arg1 = 1;
						msg.obj = "wxpyqt";
						BaseActivity.basehandler.sendMessage(msg);					
						TimeData.getInstance().iswx = true;						
					}			
				}
				else{
					Toast toast = Toast.makeText(this, "请连接网络!", Toast.LENGTH_SHORT);
					toast.show();
				}
			}		
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		// The toast text is the string resource chosen by errCode, so every response path,
		// including unknown codes, shows one.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}

	private void goToGetMsg() {
	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
	}
}
