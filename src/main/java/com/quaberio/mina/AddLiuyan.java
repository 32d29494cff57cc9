/*
 * Parses the content as JSON and requires a gamemessage array. The array is not stored, so a
 * missing or invalid value only leads to a printed stack trace.
 */
package com.quaberio.mina;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLiuyan extends State {

	@Override
	public void handle(int command, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			jsonObject.getJSONArray("gamemessage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
