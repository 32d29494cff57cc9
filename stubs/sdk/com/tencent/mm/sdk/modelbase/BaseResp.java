// Stand-in for the WeChat SDK's response type (the real SDK is not available here); only what the app calls.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to something the app sent, such as a share. */
public class BaseResp {
	/** Result codes of a response. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -1;
		int ERR_AUTH_DENIED = -2;
	}

	public int errCode;

	public BaseResp(int errCode) {
		this.errCode = errCode;
	}
}
