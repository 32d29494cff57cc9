/*
 * Appends a page of guide entries from "updatagamegllist" to TimeData.gongluelist and records in
 * isgonglueover whether the list is complete. It then stores a snapshot of the accumulated list
 * under the current game name in gnsbyname and posts message 1 to GongLueActivity.
 */
package com.quaberio.mina;

import com.quaberio.alarm.GongLueActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.GameNews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataGetGongLue extends State {

	public void handle(int command, String content) {
		System.out.println("updata client gonglue!");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("updatagamegllist");
			// The flag is set before any entry is parsed, so a later JSON error keeps the new flag
			// while only earlier entries are added.
			TimeData.getInstance().isgonglueover = jsonObject.getBoolean("isgonglueover");
			for (int i = 0; i < jsonarray.length(); i++) {
				GameNews gns = new GameNews();
				gns.setId(jsonarray.getJSONObject(i).getLong("id"));
				gns.setTime(jsonarray.getJSONObject(i).getLong("time"));
				gns.setTitle(jsonarray.getJSONObject(i).getString("title"));
				gns.setFlag(jsonarray.getJSONObject(i).getString("flag"));
				gns.setContext(jsonarray.getJSONObject(i).getString("context"));
				// gongluelist is not cleared here, so repeated pages accumulate in arrival order.
				TimeData.getInstance().gongluelist.add(gns);
			}
			
			// The map gets a fresh copy of gongluelist, so every page so far shows up under this key.
			TimeData.getInstance().gnsbyname.put(TimeData.getInstance().gameinfo.getGamename(), new ArrayList<GameNews>(TimeData.getInstance().gongluelist));
			GongLueActivity.handler.sendEmptyMessage(1); 
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
