package com.quaberio.dto;

/**
 * 抢号: a gift-code entry. KaiFuMessage already holds title, cardinfo, state, regurl and coins;
 * total and remain count the codes.
 */
public class QiangHao extends KaiFuMessage {

	private int total;
	private int remain;

	public void setTotal(int total) {
		this.total = total;
	}
	public void setRemain(int remain) {
		this.remain = remain;
	}
}
