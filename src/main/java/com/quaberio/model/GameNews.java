package com.quaberio.model;

/**
 * 新闻或攻略: one item of the news and guide lists; context holds the text once it is fetched.
 */
public class GameNews {

	private long id;
	private long time;
	private String title;
	private String flag;
	private String context;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setContext(String context) {
		this.context = context;
	}
}
