/*
 * A serializable record for one scheduled entry. It holds an id, a long time value, counters,
 * texts, a state and a coin count, and a list of GameDes items. Some fields are public and can be
 * written directly, which bypasses their setters, so both forms of access must be expected. The
 * AddInterestNum and AddPrepareNum handlers find entries in TimeData kaifulist by case-insensitive
 * gamename and overwrite the two counters in place.
 */
package com.quaberio.dto;

import android.graphics.Bitmap;

import com.quaberio.model.GameDes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KaiFuMessage implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * id, gamename, picurl, kftime, typeid and typeid2 are public, so callers may set them without
	 * the matching setter.
	 */
	public long id;
	
	public String gamename;
	
	public String picurl;
	
	public long kftime;
	
	public int typeid;
	
	private Bitmap gameicon;
	
	/**
	 * Overwritten with the absolute count the server sends in AddInterestNum; it is never
	 * incremented here.
	 */
	private long interestnum;
	
	/**
	 * Overwritten in AddPrepareNum for every entry whose gamename matches.
	 */
	private long preparenum;
	
	/**
	 * Starts as an empty list, so the getter returns a list and not null unless setGamekfdes is
	 * given null.
	 */
	private List<GameDes> gamekfdes = new ArrayList<GameDes>();
	
	private String gifttitle;
	
	private String giftaddress;
	
	/**
	 * A string id kept alongside the int typeid; the two are not kept in step by this class.
	 */
	public String typeid2;
	
	private String title;
	
	private String cardinfo;
	
	private int state;
	
	private String regurl;
	
	private int coins;
	
	/**
	 * The explicit 0 is the same as the int default, so a new object and a reset object look
	 * alike.
	 */
	private int showtype = 0;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public long getKftime() {
		return kftime;
	}

	public void setKftime(long kftime) {
		this.kftime = kftime;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public Bitmap getGameicon() {
		return gameicon;
	}

	public void setGameicon(Bitmap gameicon) {
		this.gameicon = gameicon;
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

	/**
	 * Returns the live list, so callers that add or remove items change this object's contents.
	 */
	public List<GameDes> getGamekfdes() {
		return gamekfdes;
	}

	public void setGamekfdes(List<GameDes> gamekfdes) {
		this.gamekfdes = gamekfdes;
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

	public String getTypeid2() {
		return typeid2;
	}

	public void setTypeid2(String typeid2) {
		this.typeid2 = typeid2;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCardinfo() {
		return cardinfo;
	}

	public void setCardinfo(String cardinfo) {
		this.cardinfo = cardinfo;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getRegurl() {
		return regurl;
	}

	public void setRegurl(String regurl) {
		this.regurl = regurl;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}
	
}
