/*
 * Forwards the raw reply text, unparsed, to LotteryActivity's handler as message 9, with the text
 * as the message object.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.LotteryActivity;

//获取星币抽奖数据信息
public class GetXMCJ extends State{
	public void handle(int command,String content){
		System.out.println("get xmcj!"+content);
		Message msg=new Message();
		msg.what=9;
		msg.obj=content;
		LotteryActivity.Lotteryhandler.sendMessage(msg);
	}
}
