/*
 * Reads the isover flag and the remens array from a JSON reply into ReMenWangYou objects kept in
 * TimeData.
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
 * Handles the hot online games reply. It appends each entry to remens and sends message 4 to
 * PuBuActivity. No icons are loaded here.
 */
public class UpdataReMenWangYou extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("updata ReMenWangYou");
		try {
			JSONObject jsonObject = new JSONObject(content);
			// Stored before the array is read, so a reply without remens still updates isremenover
			// but adds nothing and sends no message.
			TimeData.getInstance().isremenover = jsonObject
					.getBoolean("isover");
			JSONArray jsonarray = jsonObject.getJSONArray("remens");
			// weight is read with getInt and the other numbers with getLong; a value org.json
			// can't convert throws and stops the loop, keeping earlier entries.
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

			// Entries stay in remens even when no handler is registered.
			if (PuBuActivity.handler != null) {
				System.out.println("send chenggong!");
				Message m = new Message();
				m.what = 4;
				PuBuActivity.handler.sendMessage(m);
			} else {
				System.out.println("send false!");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
