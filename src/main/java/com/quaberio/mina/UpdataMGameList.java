/*
 * Parses a game list reply into GameManagement objects appended to TimeData's gmlist, then gives
 * each entry with a usable image name an icon: the stored bitmap if one reads back, otherwise one
 * fetched over HTTP, rounded and saved. MGameActivity is then told through sendHandlerMessage(2).
 */
package com.quaberio.mina;

import android.graphics.Bitmap;

import com.quaberio.alarm.MGameActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.GameManagement;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataMGameList extends State{

	@Override
	public void handle(int command, String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// Set before the array is read, so a JSONException anywhere after it leaves the flag
			// set but stops both loops and the notification.
			TimeData.getInstance().isgmover = jsonObject
					.getBoolean("isgmover");
			JSONArray jsonarray = jsonObject.getJSONArray("updatagmlist");
			System.out.println("gm length:"+jsonarray.length());
			for (int i = 0; i < jsonarray.length(); i++) {
				GameManagement gm = new GameManagement();
				gm.setId(jsonarray.getJSONObject(i).getLong("id"));
				gm.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				gm.setTime(jsonarray.getJSONObject(i).getLong("time"));
				gm.setVersioncode(jsonarray.getJSONObject(i).getString("versioncode"));
				gm.setVersion(jsonarray.getJSONObject(i).getString("version"));
				gm.setTitle(jsonarray.getJSONObject(i).getString("title"));
				// The url goes through Tools.checkHttp before it is stored, while picurl is kept
				// as sent.
				gm.setUrl(Tools.checkHttp(jsonarray.getJSONObject(i).getString("url")));
				gm.setContent(jsonarray.getJSONObject(i).getString("content"));
				TimeData.getInstance().gmlist.add(gm);
			}
			
			// Covers all of gmlist, including entries from earlier replies, so their icons are
			// looked up again on every reply.
			for(GameManagement gm:TimeData.getInstance().gmlist){
				String imagename=Tools.getImageName(gm.getPicurl());
				// An entry whose picurl yields no image name gets no icon and is never downloaded.
				if("".equalsIgnoreCase(imagename)){
					continue;
				}
				Bitmap tembitmap=Tools.ReadBitmap(imagename);
				if(tembitmap!=null){
					gm.setGameicon(tembitmap);
				}else{
					// not cached yet: download, round the corners and cache it
					Bitmap tem=Tools.toRoundCorner(Tools.getHttpBitmap(gm.getPicurl()), 10);
					Tools.saveFile(tem, Tools.getImageName(gm.getPicurl()));
					gm.setGameicon(tem);
				}
				
			}
			

			MGameActivity.sendHandlerMessage(2);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
