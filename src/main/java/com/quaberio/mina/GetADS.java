/*
 * Reads the ads array from the content and appends one ADData per element to TimeData ads. It then
 * sets isshowad and tells QiangHaoActivity which case applied: 23 when at least one ad arrived, 21
 * when the array was empty.
 */
package com.quaberio.mina;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.ADData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetADS extends State {

	@Override
	public void handle(int command, String content) {
		try {
			JSONArray jarray = new JSONObject(content).getJSONArray("ads");
			if(jarray.length()!=0){
				for(int i = 0; i < jarray.length(); i++){
					JSONObject j = jarray.getJSONObject(i);
					ADData ad = new ADData();
					ad.setId(j.getInt("id"));
					ad.setTitle(j.getString("title"));
					ad.setImg(j.getString("img"));
					ad.setUrl(j.getString("url"));
					// Entries are appended without clearing the list, so ads already present stay
					// in front of the new ones.
					TimeData.getInstance().ads.add(ad);
				}
				// A JSON error inside the loop skips this flag and the message, but the ads added
				// before the error remain.
				TimeData.getInstance().isshowad = true;
				QiangHaoActivity.sendhandlerMessage(23);
			}else{
				TimeData.getInstance().isshowad = false;
				QiangHaoActivity.sendhandlerMessage(21);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
