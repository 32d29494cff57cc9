/*
 * A serializable value holder for one game entry: string fields, two ints, a boolean flag, a
 * String array and an in-memory Bitmap, each reached through one getter and setter pair. Nothing
 * is computed or checked, and the only constructor sets no values. Until a setter runs, strings
 * and the array are null, the ints are 0 and the flag is false.
 */
package com.quaberio.dto;

import android.graphics.Bitmap;

import java.io.Serializable;

public class GameInfo implements Serializable{
	
	/**
	 * Fixed version id for Java serialization; saved objects only deserialize against a class that
	 * declares the same id.
	 */
	private static final long serialVersionUID = 1L;
	
	private String gamename;
	
	private int kfnum;
	
	private String picurl;
	
	private String operation;
	
	private String theme;	
	
	private String picture;
	
	private String gamebigtype;
	
	private int typeid;
	
	private String gamecontext;
	
	/**
	 * Held as a live Bitmap object rather than the text or URL form the other image fields use.
	 */
	private Bitmap gameicon;
	
	private boolean isover;
	
	private String qianghaobody;
	
	private String loginurl;
	
	private String size;
	
	private String xingji;
	
	private String title;
	
	private String lturl;
	
	private String[] moreimg;

	public GameInfo() {
		super();
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public int getKfnum() {
		return kfnum;
	}

	public void setKfnum(int kfnum) {
		this.kfnum = kfnum;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getGamebigtype() {
		return gamebigtype;
	}

	public void setGamebigtype(String gamebigtype) {
		this.gamebigtype = gamebigtype;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public String getGamecontext() {
		return gamecontext;
	}

	public void setGamecontext(String gamecontext) {
		this.gamecontext = gamecontext;
	}

	public Bitmap getGameicon() {
		return gameicon;
	}

	public void setGameicon(Bitmap gameicon) {
		this.gameicon = gameicon;
	}

	/**
	 * The getter name comes from the "is" prefix for boolean bean properties added to a field
	 * already called isover.
	 */
	public boolean isIsover() {
		return isover;
	}

	public void setIsover(boolean isover) {
		this.isover = isover;
	}

	public String getQianghaobody() {
		return qianghaobody;
	}

	public void setQianghaobody(String qianghaobody) {
		this.qianghaobody = qianghaobody;
	}

	public String getLoginurl() {
		return loginurl;
	}

	public void setLoginurl(String loginurl) {
		this.loginurl = loginurl;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLturl() {
		return lturl;
	}

	public void setLturl(String lturl) {
		this.lturl = lturl;
	}

	public String getXingji() {
		return xingji;
	}

	public void setXingji(String xingji) {
		this.xingji = xingji;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * object.
	 */
	public String[] getMoreimg() {
		return moreimg;
	}

	/**
	 * Stores the caller's array reference as is, with no copy and no null check.
	 */
	public void setMoreimg(String[] moreimg) {
		this.moreimg = moreimg;
	}
	
}
