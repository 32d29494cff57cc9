// Stand-in for the WeChat SDK's request type (the real SDK is not available here); only what the app calls.
package com.tencent.mm.sdk.modelbase;

/** A request that WeChat sends to the app; the type tells which kind. */
public class BaseReq {
	private final int type;

	public BaseReq(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
