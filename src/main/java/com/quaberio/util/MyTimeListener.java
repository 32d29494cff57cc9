/*
 * Holds the last sent message and runs a one-shot timer of s seconds for it; cancel stops the
 * timer, drops the message unless its command is GET_KAIFULIST, and resets connum to 0.
 */
package com.quaberio.util;

import com.quaberio.dto.Message;
import com.quaberio.mina.Command;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器，记录最后发送的消息
 */
public class MyTimeListener {
	
	private final int s;
	private Timer timer;
	public int connum=0;
	public int maxcon=3;
	public Message lastmsg;
	
	/**
	 * 构造器 s要大于0
	 * @param s 时间间隔（秒）
	 */
	public MyTimeListener(int s){
			this.s=s;
	}
	
	/**
	 * 开始计时
	 */
	public void start(Message msg){
		lastmsg=msg;
		timer=new Timer();
		try {
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					TimeOut();
				}
				private synchronized void TimeOut(){
					
				}
				
			}, s*1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消计时并重置
	 */
	public void cancel(){
		if(timer!=null){
			timer.cancel();
		}
		
		if(lastmsg!=null)
			if(lastmsg.getCommand()!=Command.GET_KAIFULIST) //指令2005不清空
				lastmsg=null;
		// The attempt counter restarts from zero for the next message.
		connum=0;
	}
}
