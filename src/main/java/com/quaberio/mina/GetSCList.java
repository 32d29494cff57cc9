/*
 * Each "sclist" element supplies id, time, gameid, gamename and picurl, and no icons are read.
 * dylist is emptied before parsing, so a malformed reply leaves it empty or partly filled, and
 * message 40 is not sent.
 */
package com.quaberio.mina;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.ShouCang;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds TimeData.dylist from the ShouCang entries of "sclist" and sends message 40 to QiangHaoActivity.
 */
public class GetSCList extends State {

	@Override
	public void handle(int command, String content) {
		TimeData.getInstance().dylist
				.removeAll(TimeData.getInstance().dylist);
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("sclist");
			for (int i = 0; i < jsonarray.length(); i++) {
				ShouCang gns = new ShouCang();
				gns.setId(jsonarray.getJSONObject(i).getLong("id"));
				gns.setTime(jsonarray.getJSONObject(i).getLong("time"));
				gns.setGameid(jsonarray.getJSONObject(i).getInt("gameid"));
				gns.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
				gns.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));

				TimeData.getInstance().dylist.add(gns);
			}

			// The message goes through QiangHaoActivity's static helper rather than a handler
			// field, and only after every entry has parsed.
			QiangHaoActivity.sendhandlerMessage(40);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
