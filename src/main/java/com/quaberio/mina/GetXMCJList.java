/*
 * Follows the same path as the lottery data reply but uses message 10: the unparsed reply text
 * goes to LotteryActivity's handler as the message object.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.LotteryActivity;

//获取星币抽奖排行榜数据信息
public class GetXMCJList extends State{
	public void handle(int command,String content){
		System.out.println("get xmcjlist!"+content);
		Message msg=new Message();
		msg.what=10;
		msg.obj=content;
		LotteryActivity.Lotteryhandler.sendMessage(msg);
	}
}
