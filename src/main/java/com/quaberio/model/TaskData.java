/*
 * Holds one step's id, name, coin, info and state, all set-only; the int fields read 0 until set.
 */
package com.quaberio.model;

/**
 * One step of a task in TaskInfo (GetTaskInfo).
 */
public class TaskData {

	private int id;
	private String name;
	private int coin;
	private String info;
	private int state;

	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCoin(int coin) {
		this.coin = coin;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setState(int state) {
		this.state = state;
	}
}
