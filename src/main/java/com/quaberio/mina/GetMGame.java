/*
 * Rebuilds the shared TimeData.gmlist from a server reply and signals TaskList with message 5.
 * handle clears gmlist, stores "isgmover", and turns each element of "gms" into a GameManagement.
 * It copies the fields, passes the download URL through Tools.checkHttp and copies the "states"
 * integer array. A second pass attaches icons read from local storage. Unlike the grab-list
 * handlers, nothing is sent when parsing throws; the exception is only printed.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;

import com.quaberio.alarm.TaskList;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.GameManagement;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMGame extends State {
	
	@Override
	public void handle(int command, String content) {
		System.out.println("get mgame!");
		JSONObject jsonObject;
		JSONArray jsonarray;
		// The list is cleared before the try, so a failed parse leaves gmlist empty or partly
		// filled, and TaskList is not told.
		TimeData.getInstance().gmlist.removeAll(TimeData.getInstance().gmlist);
		try {
			jsonObject = new JSONObject(content);
			TimeData.getInstance().isgmover = jsonObject
					.getBoolean("isgmover");
			jsonarray = jsonObject.getJSONArray("gms");

			for (int i = 0; i < jsonarray.length(); i++) {
				GameManagement gm = new GameManagement();
				gm.setId(jsonarray.getJSONObject(i).getLong("id"));
				gm.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				gm.setTime(jsonarray.getJSONObject(i).getLong("time"));
				gm.setVersioncode(jsonarray.getJSONObject(i).getString("versioncode"));
				gm.setVersion(jsonarray.getJSONObject(i).getString("version"));
				gm.setTitle(jsonarray.getJSONObject(i).getString("title"));
				gm.setSize(jsonarray.getJSONObject(i).getString("size"));
				gm.setUrl(Tools.checkHttp(jsonarray.getJSONObject(i)
						.getString("url")));
				gm.setContent(jsonarray.getJSONObject(i).getString("content"));
				// "packagename" feeds both setPackname and setPackagename, so both fields hold the
				// same value.
				gm.setPackname(jsonarray.getJSONObject(i).getString(
						"packagename"));
				gm.setPackagename(jsonarray.getJSONObject(i).getString(
						"packagename"));
				gm.setDaytimes(jsonarray.getJSONObject(i)
						.getInt("daytimes"));
				gm.setXmcoin(jsonarray.getJSONObject(i)
						.getInt("xmcoin"));
				gm.setTasktype(jsonarray.getJSONObject(i)
						.getString("tasktype"));
				gm.setAllcoin(jsonarray.getJSONObject(i)
						.getInt("allcoin"));
				
				JSONArray jsons = jsonarray.getJSONObject(i).getJSONArray("states");
				// The array is sized from the JSON array, so an empty "states" gives a zero-length
				// int array rather than null.
				int[] states = new int[jsons.length()];
				for(int j=0;j<states.length;j++){
					states[j] = jsons.getInt(j);
				}
				gm.setStates(states);
				
				TimeData.getInstance().gmlist.add(gm);
			}

			for (GameManagement gm : TimeData.getInstance().gmlist) {
				String imagename = Tools.getImageName(gm.getPicurl());
				// An empty image name skips the disk read entirely, and the entry keeps its
				// default icon.
				if (!"".equalsIgnoreCase(imagename)) {
					Bitmap tembitmap = Tools.ReadBitmap(imagename);
					if (tembitmap != null) {
						gm.setGameicon(tembitmap);
					}
				}
			}

			if (TaskList.handler != null) {
				TaskList.handler.sendEmptyMessage(5);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
