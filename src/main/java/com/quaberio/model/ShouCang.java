package com.quaberio.model;

/**
 * 收藏: one favourite (GetSCList); SocketClient.addShouCang sends its qhid.
 */
public class ShouCang {

	private long id;
	private long time;
	private int gameid;
	private String gamename;
	private String picurl;
	/**
	 * Nothing in this code sets it, so it reads 0.
	 */
	private long qhid;

	public void setId(long id) {
		this.id = id;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setGameid(int gameid) {
		this.gameid = gameid;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public long getQhid() {
		return qhid;
	}
}
