// Stand-in for the WeChat SDK's "show message" request (the real SDK is not available here).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** WeChat asks the app to show a message. */
public class ShowMessageFromWX {
	public static final int TYPE = 4;

	public static class Req extends BaseReq {
		public Req() {
			super(TYPE);
		}
	}
}
