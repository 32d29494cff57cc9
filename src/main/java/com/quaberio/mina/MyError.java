/*
 * Handles an unknown-error reply by asking the shared androidclient to resend and then marking the
 * client as not logged in.
 */
package com.quaberio.mina;

import com.quaberio.alarm.TimeData;

//未知错误
public class MyError extends State{
	public void handle(int command,String content){
		System.out.println("error!");
		if(TimeData.getInstance().resendtimes<TimeData.getInstance().resendmax){
			TimeData.getInstance().androidclient.reSend();
			TimeData.getInstance().islogin=false;
		}else{
			TimeData.getInstance().androidclient.reSend();
			TimeData.getInstance().islogin=false;
		}
	}
}
