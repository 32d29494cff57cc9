/*
 * Carries one guild entry; only picurl can be read back, and every other field is set-only in this
 * class.
 */
package com.quaberio.model;

import android.graphics.Bitmap;

/**
 * 公会: one entry of the "ghs" reply (GetGuildList, UpdataGuildList).
 */
public class Guild {

	private long id;
	private int typeid;
	private long time;
	private String picurl;
	/**
	 * qq is kept as a String rather than a number.
	 */
	private String qq;
	private String title;
	private String areaname;
	private String gonghuiname;
	private String slogan;
	/**
	 * weight and typeid are ints that stay 0 until their setters run.
	 */
	private int weight;
	/**
	 * Guild picture bitmap, stored apart from the picurl string.
	 */
	private Bitmap ghpic;

	public void setId(long id) {
		this.id = id;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public void setGonghuiname(String gonghuiname) {
		this.gonghuiname = gonghuiname;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setGhpic(Bitmap ghpic) {
		this.ghpic = ghpic;
	}
}
