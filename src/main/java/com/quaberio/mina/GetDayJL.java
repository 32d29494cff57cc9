/*
 * Forwards the raw reply string, unparsed, to WeekTaskList's handler as message 1, or drops it
 * when no handler is set.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.WeekTaskList;

public class GetDayJL extends State{
	
	public void handle(int cmd, String inString)
	{
		Message msg = new Message();
		msg.what = 1;
		msg.obj = inString;
		
		if(WeekTaskList.handler != null)
			WeekTaskList.handler.sendMessage(msg);
	}

}
