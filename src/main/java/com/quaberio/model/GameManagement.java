/*
 * Holds one game's data as set from a reply; most fields are set-only here, and only picurl,
 * title, url and state can be read back.
 */
package com.quaberio.model;

import android.graphics.Bitmap;

/**
 * 游戏管理: one game of the "gms" / "updatagmlist" replies (GetMGame, UpdataMGameList);
 * DownManager_info downloads it and ComparatorByState orders by state.
 */
public class GameManagement {

	private long id;
	private String picurl;
	private long time;
	/**
	 * versioncode is kept as a String, not a number.
	 */
	private String versioncode;
	private String version;
	private String title;
	private String size;
	private String url;
	private String content;
	private String packname;
	private String packagename;
	/**
	 * daytimes, xmcoin and allcoin are plain ints and read 0 when their setters never run.
	 */
	private int daytimes;
	private int xmcoin;
	private String tasktype;
	private int allcoin;
	/**
	 * Per-entry states as an int array; setStates stores the caller's array itself, so later
	 * changes to that array show through here.
	 */
	private int[] states;
	/**
	 * Icon bitmap, kept apart from the picurl string; it stays null until setGameicon runs.
	 */
	private Bitmap gameicon;
	/**
	 * Nothing in this code sets it, so every game reads 0.
	 */
	private int state;

	public void setId(long id) {
		this.id = id;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setPackname(String packname) {
		this.packname = packname;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public void setDaytimes(int daytimes) {
		this.daytimes = daytimes;
	}
	public void setXmcoin(int xmcoin) {
		this.xmcoin = xmcoin;
	}
	public void setTasktype(String tasktype) {
		this.tasktype = tasktype;
	}
	public void setAllcoin(int allcoin) {
		this.allcoin = allcoin;
	}
	public void setStates(int[] states) {
		this.states = states;
	}
	public void setGameicon(Bitmap gameicon) {
		this.gameicon = gameicon;
	}
	/**
	 * Reads the single state field, not the states array, so the two can differ.
	 */
	public int getState() {
		return state;
	}
}
