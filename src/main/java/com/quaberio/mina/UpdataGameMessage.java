/*
 * Appends a page of "gamemessage" entries to TimeData.gamemessage, makes sure every entry in that
 * list has an icon, then posts message 5 to YouXikfActivity. Icons come from the local image cache
 * when present. Otherwise they are downloaded on the calling thread, saved to the cache and
 * attached. A JSONException is printed and ends processing, so no icons are loaded and no message
 * is sent.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;

import com.quaberio.alarm.TimeData;
import com.quaberio.alarm.YouXikfActivity;
import com.quaberio.model.GameMessage;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataGameMessage extends State {

	public void handle(int command, String content) {
		System.out.println("updata gamemessage!");
		System.out.println("client:" + content);
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("gamemessage");
			System.out.println("size:" + jsonarray.length());
			for (int i = 0; i < jsonarray.length(); i++) {

				// These log lines read picurl and kftime themselves, so a missing key already
				// throws here, before the entry is built.
				System.out.println("name:" + jsonarray.getJSONObject(i).getString("picurl"));
				System.out.println("kftime:" + jsonarray.getJSONObject(i).getLong("kftime"));
				GameMessage temgms = new GameMessage();
				temgms.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
				temgms.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
				temgms.setGamedes(jsonarray.getJSONObject(i).getString("gamedes"));
				temgms.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temgms.setOperation(jsonarray.getJSONObject(i).getString("operation"));
				temgms.setTheme(jsonarray.getJSONObject(i).getString("theme"));
				temgms.setPicture(jsonarray.getJSONObject(i).getString("picture"));
				temgms.setGamebigtype(jsonarray.getJSONObject(i).getString("gamebigtype"));
				temgms.setId(jsonarray.getJSONObject(i).getLong("id"));

				// The list is only appended to here; earlier pages remain.
				TimeData.getInstance().gamemessage.add(temgms);
			}
			
			// Walks the whole accumulated list, not just the new page, so entries from earlier
			// pages are read from the cache again on each call.
			for (GameMessage gms : TimeData.getInstance().gamemessage) {
				String imagename = Tools.getImageName(gms.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				if (tembitmap != null) {
					gms.setGameicon(tembitmap);
				} else {
					// Unlike the kaifu handlers, picurl is used as received, without
					// Tools.ReImageUrl; the file is saved under the same image name that
					// ReadBitmap looks up, so the next call finds it in the cache.
					tembitmap = Tools.getHttpBitmap(gms.getPicurl());
					Tools.saveFile(tembitmap, Tools.getImageName(gms.getPicurl()));
					gms.setGameicon(tembitmap);
				}
			}
			
			YouXikfActivity.sendhandlerMessage(5);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
