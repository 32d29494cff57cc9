/*
 * Serializable bean describing one game record: names, counts, a time, an icon id, text fields, an
 * image URL string, an in-memory Bitmap and a list of GameDes entries. Every accessor is a plain
 * getter or setter that validates, copies and derives nothing, so callers share the objects they
 * pass in.
 */
package com.quaberio.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameMessage implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String gamename;
	private String servername;
	private int gametype;
	/**
	 * A primitive long that reads 0 when never set, whereas GameDes keeps kftime as a nullable
	 * Long, so copying one across needs a null check.
	 */
	private long kftime;
	private long interestnum;
	private long preparenum;
	/**
	 * An int here but a long in GameDes, so moving a GameDes icon id into this field needs a
	 * narrowing cast.
	 */
	private int iconid;
	private String gamedes;
	private String daili;
	private String gameenname;
	private long id;
	private String picurl;
	/**
	 * Holds a decoded image next to the picurl string, and no code in this class fills one from
	 * the other.
	 */
	private Bitmap gameicon;
	private String theme;
	private String picture;
	private String gamebigtype;
	private String operation;
	/**
	 * Starts as an empty list, so getGamekfdes returns non-null unless setGamekfdes was given
	 * null.
	 */
	private List<GameDes> gamekfdes=new ArrayList<GameDes>();
	
	public String getGamename() {
		return gamename;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public String getServername() {
		return servername;
	}
	public void setServername(String servername) {
		this.servername = servername;
	}
	public int getGametype() {
		return gametype;
	}
	public void setGametype(int gametype) {
		this.gametype = gametype;
	}
	public long getKftime() {
		return kftime;
	}
	public void setKftime(long kftime) {
		this.kftime = kftime;
	}
	public long getInterestnum() {
		return interestnum;
	}
	public void setInterestnum(long interestnum) {
		this.interestnum = interestnum;
	}
	public long getPreparenum() {
		return preparenum;
	}
	public void setPreparenum(long preparenum) {
		this.preparenum = preparenum;
	}
	public int getIconid() {
		return iconid;
	}
	public void setIconid(int iconid) {
		this.iconid = iconid;
	}
	public String getGamedes() {
		return gamedes;
	}
	public void setGamedes(String gamedes) {
		this.gamedes = gamedes;
	}
	public String getDaili() {
		return daili;
	}
	public void setDaili(String daili) {
		this.daili = daili;
	}
	public String getGameenname() {
		return gameenname;
	}
	public void setGameenname(String gameenname) {
		this.gameenname = gameenname;
	}
	/**
	 * Returns the live list, not a copy, so adding to the result changes this record.
	 */
	public List<GameDes> getGamekfdes() {
		return gamekfdes;
	}
	/**
	 * Keeps the caller's list by reference, so later changes to it show up here.
	 */
	public void setGamekfdes(List<GameDes> list) {
		this.gamekfdes = list;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public Bitmap getGameicon() {
		return gameicon;
	}
	public void setGameicon(Bitmap gameicon) {
		this.gameicon = gameicon;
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
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
}
