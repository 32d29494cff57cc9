/*
 * Parses a coin-log reply holding an "isover" flag and a "loglist" array and turns each array
 * entry into a TaskCoinLog appended to TimeData's shared log list. It then sends TaskLogList's
 * handler message 1 with the flag as its object, so the screen can refresh and learn whether more
 * rows remain.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.TaskLogList;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.TaskCoinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCoinLogList extends State{
	
	public void handle(int cmd, String inString)
	{
		System.out.println("get coinlog list!");
		
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(inString);
			
			boolean isover = jsonObject.getBoolean("isover");
			JSONArray jsonarray = jsonObject.getJSONArray("loglist");
			
			for(int i = 0;i < jsonarray.length();i++)
			{
				TaskCoinLog gh = new TaskCoinLog();
				gh.setCoin(jsonarray.getJSONObject(i).getInt("coin"));
				gh.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
				gh.setTime(jsonarray.getJSONObject(i).getLong("time"));
				gh.setType(jsonarray.getJSONObject(i).getInt("type"));
				// The list is not cleared here, so each reply adds to the rows stored by earlier
				// replies.
				TimeData.getInstance().loglist.add(gh);
			}	
			if (TaskLogList.handler != null) {
	            Message m = new Message();
	            m.obj = isover;
	            m.what = 1;
	            TaskLogList.handler.sendMessage(m);
	        }
	        else {
	            System.out.println("send false!");
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
