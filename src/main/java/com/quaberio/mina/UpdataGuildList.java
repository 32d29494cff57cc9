/*
 * Appends a page of guild entries from "updataghlist" to TimeData.ghlist and loads a picture for
 * every guild in the accumulated list. It then notifies QiangHaoActivity with message 26 when that
 * handler exists. isghover is read first, so it is updated even if the array is missing.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.Guild;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataGuildList extends State {

	public void handle(int command, String content) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			TimeData.getInstance().isghover = jsonObject.getBoolean("isghover");
			JSONArray jsonarray = jsonObject.getJSONArray("updataghlist");
			for (int i = 0; i < jsonarray.length(); i++) {
				Guild gh = new Guild();
				gh.setId(jsonarray.getJSONObject(i).getLong("id"));
				gh.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				gh.setTime(jsonarray.getJSONObject(i).getLong("time"));
				gh.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				gh.setQq(jsonarray.getJSONObject(i).getString("qq"));
				gh.setTitle(jsonarray.getJSONObject(i).getString("title"));
				gh.setAreaname(jsonarray.getJSONObject(i).getString("areaname"));
				gh.setGonghuiname(jsonarray.getJSONObject(i).getString("gonghuiname"));
				gh.setSlogan(jsonarray.getJSONObject(i).getString("slogan"));
				gh.setWeight(jsonarray.getJSONObject(i).getInt("weight"));
				TimeData.getInstance().ghlist.add(gh);

			}
			
			// Covers guilds from earlier pages too, so each call re-reads every cached picture.
			for (Guild gh : TimeData.getInstance().ghlist) {
				String imagename = Tools.getImageName(gh.getPicurl());
				// Guilds whose picurl gives an empty image name are skipped and keep no picture.
				if (!"".equalsIgnoreCase(imagename)) {
					Bitmap tembitmap = Tools.ReadBitmap(imagename);
					if (tembitmap != null) {
						gh.setGhpic(tembitmap);
					} else {
						// The download runs on the calling thread; saving under the same image
						// name lets later calls take the cached copy instead.
						tembitmap = Tools.getHttpBitmap(gh.getPicurl());
						Tools.saveFile(tembitmap, Tools.getImageName(gh.getPicurl()));
						gh.setGhpic(tembitmap);
					}
				}
			}
			// With no handler registered the message is dropped and only logged; the parsed guilds
			// still remain in ghlist.
			if (QiangHaoActivity.handler != null) {
				Message m = new Message();
				m.what = 26;
				QiangHaoActivity.handler.sendMessage(m);
			} else {
				System.out.println("send false!");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
