package com.quaberio.model;

import android.graphics.Bitmap;

/**
 * 热门网游: one item of the hot online games screen (PuBuActivity); gameimg is the picture
 * FlowView shows, which puts one of TimeData.defuleimgs there while it is unset.
 */
public class ReMenWangYou {

	private long id;
	private long click;
	private String litpic;
	private long senddate;
	private String title;
	private int weight;
	private Bitmap gameimg;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setClick(long click) {
		this.click = click;
	}
	public String getLitpic() {
		return litpic;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
	public long getSenddate() {
		return senddate;
	}
	public void setSenddate(long senddate) {
		this.senddate = senddate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public Bitmap getGameimg() {
		return gameimg;
	}
	public void setGameimg(Bitmap gameimg) {
		this.gameimg = gameimg;
	}
}
