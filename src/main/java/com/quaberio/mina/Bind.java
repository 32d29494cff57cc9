/*
 * Handles a bind reply. It stores the coin total and info text from the server in TimeData, then
 * posts message 3 to BindActivity with the bind type in arg1 and the info text as obj.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.BindActivity;
import com.quaberio.alarm.TimeData;

import org.json.JSONException;
import org.json.JSONObject;

public class Bind extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("bind!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			// coin and info are required: if either is missing, a JSONException skips everything
			// after it, including the message.
			TimeData.getInstance().xmcoin = jsonObject.getInt("coin");
			TimeData.getInstance().info = jsonObject.getString("info");
			System.out.println("info:"+TimeData.getInstance().info);
			// The type is optional and becomes 0 when absent, so the activity sees arg1 0 in that
			// case.
			int bindtype = jsonObject.optInt("type");
			Message msg = new Message();
			msg.what = 3;
			msg.arg1 = bindtype;
			msg.obj = jsonObject.optString("info", "");		
			// When no handler is registered the message is dropped, but the TimeData fields above
			// have already been updated.
			if(BindActivity.handler != null){
				BindActivity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
