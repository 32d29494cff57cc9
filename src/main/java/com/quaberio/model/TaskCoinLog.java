/*
 * Holds one coin log entry with four set-only fields: coin amount, game name, time and an int
 * type.
 */
package com.quaberio.model;

/**
 * 星币记录: one entry of the "loglist" reply (GetCoinLogList).
 */
public class TaskCoinLog {

	private int coin;
	private String gamename;
	private long time;
	private int type;

	public void setCoin(int coin) {
		this.coin = coin;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setType(int type) {
		this.type = type;
	}
}
