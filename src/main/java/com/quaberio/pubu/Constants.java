/*
 * Shared settings for the waterfall view: the handler message code, per-load and total picture
 * counts, the message delay and the column count.
 */
package com.quaberio.pubu;

public class Constants {

	/**
	 * 瀑布流view的Handler中收到的message的what
	 */
	public final static int HANDLER_WHAT = 1;

	/**
	 * 每次加载的图片数量
	 */
	public final static int PICTURE_COUNT_PER_LOAD = 10;

	/**
	 * 图片的总数量
	 */
	public final static int PICTURE_TOTAL_COUNT = 10000;
	
	/**
	 * 每个message处理之间的延时. 0：不延时
	 */
	public static final int MESSAGE_DELAY = 0;
	
	/**
	 * 列数
	 */
	public static final int COLUMN_COUNT = 2;
}
