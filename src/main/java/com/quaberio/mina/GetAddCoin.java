/*
 * Handles a coin award. The awarded amount is saved in addxmcoin and added to the running xmcoin
 * total. For example, a total of 50 and a coin value of 10 give 60, and BaseActivity gets message
 * 1 with arg1 10 and the info text.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.BaseActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.alarm.WeekTaskList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddCoin extends State {

	@Override
	public void handle(int command, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			TimeData.getInstance().addxmcoin = jsonObject.getInt("coin");
			String info = jsonObject.getString("info");
			// addtype defaults to 0 when absent, which passes the check below, so WeekTaskList is
			// notified unless the server sends 2 or more.
			int addtype = jsonObject.optInt("addtype");
			TimeData.getInstance().xmcoin += TimeData.getInstance().addxmcoin;
			Message msg = new Message();
			msg.arg1 = TimeData.getInstance().addxmcoin;			
			msg.obj = info;
			msg.what = 1;
			BaseActivity.basehandler.sendMessage(msg);
			if(addtype <= 1){
				if(WeekTaskList.handler != null){
					WeekTaskList.handler.sendEmptyMessage(2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
