package com.quaberio.model;

/**
 * 广告: one entry of the "ads" reply (GetADS).
 */
public class ADData {

	private int id;
	private String title;
	private String img;
	private String url;

	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
