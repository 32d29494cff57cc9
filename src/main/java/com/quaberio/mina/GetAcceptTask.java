/*
 * Notifies MTaskHallActivity with code 36 when the server's status string is exactly "1"; any
 * other status, or a missing key, sends nothing.
 */
package com.quaberio.mina;

import com.quaberio.alarm.MTaskHallActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAcceptTask extends State {

	@Override
	public void handle(int command, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			String status = jsonObject.getString("status");
			if(status.equals("1")){
				MTaskHallActivity.sendHandlerMessage2(36);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
