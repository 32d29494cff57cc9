/*
 * Serializable bean holding one entry's strings, numbers and a flag, each exposed through a plain
 * getter and setter with no checks or copying; GameMessage keeps a list of these.
 */
package com.quaberio.model;

import java.io.Serializable;

public class GameDes implements Serializable{
	
	/**
	 * Fixed at 1, so changing a field's type without changing this value makes data serialized
	 * under the old layout fail to read.
	 */
	private static final long serialVersionUID = 1L;
	
	private String gamename;
	private String dlname;
	private String funame;
	private String registurl;
	/**
	 * Boxed, unlike the other numbers here, so it stays null until set, and unboxing it into a
	 * long then throws NullPointerException.
	 */
	private Long kftime;
	private long id;
	/**
	 * Starts false, the same as a boolean field's default.
	 */
	private boolean islove=false;
	private long iconid;
	private int type;
	private String gifttitle;
	private String giftaddress;
	
	public String getGamename() {
		return gamename;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public String getDlname() {
		return dlname;
	}
	public void setDlname(String dlname) {
		this.dlname = dlname;
	}
	public String getFuname() {
		return funame;
	}
	public void setFuname(String funame) {
		this.funame = funame;
	}
	public String getRegisturl() {
		return registurl;
	}
	public void setRegisturl(String registurl) {
		this.registurl = registurl;
	}
	public Long getKftime() {
		return kftime;
	}
	public void setKftime(Long kftime) {
		this.kftime = kftime;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public boolean isIslove() {
		return islove;
	}
	public void setIslove(boolean islove) {
		this.islove = islove;
	}
	public long getIconid() {
		return iconid;
	}
	public void setIconid(long iconid) {
		this.iconid = iconid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getGifttitle() {
		return gifttitle;
	}
	public void setGifttitle(String gifttitle) {
		this.gifttitle = gifttitle;
	}
	public String getGiftaddress() {
		return giftaddress;
	}
	public void setGiftaddress(String giftaddress) {
		this.giftaddress = giftaddress;
	}
}
