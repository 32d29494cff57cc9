/*
 * Carries one task entry; only imgurl can be read back, and all other fields are set-only.
 */
package com.quaberio.model;

import android.graphics.Bitmap;

/**
 * 任务: one entry of the "tasks" reply (GetTask).
 */
public class Task {

	private int id;
	private String title;
	private String imgurl;
	private int xmcoin;
	private String content;
	/**
	 * Icon bitmap held apart from the imgurl string; it stays null until setGameicon runs.
	 */
	private Bitmap gameicon;

	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setXmcoin(int xmcoin) {
		this.xmcoin = xmcoin;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setGameicon(Bitmap gameicon) {
		this.gameicon = gameicon;
	}
}
