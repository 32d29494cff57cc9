/*
 * Each entry supplies id, click, litpic, senddate, title and weight; unlike the list handlers that
 * show pictures, this one loads no images. On a JSONException nothing is sent, and remens may be
 * left empty or partly filled.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.PuBuActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.ReMenWangYou;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds TimeData.remens from "remens" and sends message 3 to PuBuActivity.
 */
public class GetReMenWangYou extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("get client remenwangyou!");
		JSONArray jsonarray;
		// The list is cleared before parsing, so it never mixes entries from an earlier reply with
		// this one.
		TimeData.getInstance().remens.removeAll(TimeData.getInstance().remens);
		try {
			JSONObject jsonobj = new JSONObject(content);
			jsonarray = jsonobj.getJSONArray("remens");
			for (int i = 0; i < jsonarray.length(); i++) {
				ReMenWangYou remen = new ReMenWangYou();
				remen.setId(jsonarray.getJSONObject(i).getLong("id"));
				remen.setClick(jsonarray.getJSONObject(i).getLong("click"));
				remen.setLitpic(jsonarray.getJSONObject(i).getString("litpic"));
				remen.setSenddate(jsonarray.getJSONObject(i).getLong("senddate"));
				remen.setTitle(jsonarray.getJSONObject(i).getString("title"));
				remen.setWeight(jsonarray.getJSONObject(i).getInt("weight"));
				TimeData.getInstance().remens.add(remen);
			}

			if (PuBuActivity.handler != null) {
				Message m = new Message();
				// Message 3 carries no payload; the activity reads the list from TimeData.
				m.what = 3;
				PuBuActivity.handler.sendMessage(m);
			} else {
				// Without a handler, the rebuilt list still stays in TimeData for later use.
				System.out.println("send false!");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
