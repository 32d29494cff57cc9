/*
 * Parses a search-results JSON reply into KaiFuMessage entries in the shared TimeData singleton,
 * then signals SearchActivity. It clears searchlist and searchgift and stores the reply's "id" as
 * searchid. It then rebuilds searchpage with one entry per "gamekfs" element and attaches any icon
 * already cached on the device. Finally it posts message 2. A JSONException stops processing with
 * only a printed stack trace: entries already added stay in searchpage and no message is sent.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;

import com.quaberio.alarm.SearchActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchList extends State {
	
	public void handle(int command, String content) {
		System.out.println("search game!");
		// removeAll with the list itself empties it; both searchlist and searchgift are cleared
		// before any parsing, so they stay empty even when the reply turns out to be malformed.
		TimeData.getInstance().searchlist.removeAll(TimeData.getInstance().searchlist);
		TimeData.getInstance().searchgift.removeAll(TimeData.getInstance().searchgift);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("gamekfs");
			TimeData.getInstance().searchid = jsonObject.getInt("id");
			// searchpage is cleared only after "gamekfs" and "id" have both been read, so a reply
			// missing either key leaves the previous page in place.
			TimeData.getInstance().searchpage.removeAll(TimeData.getInstance().searchpage);
			for (int i = 0; i < jsonarray.length(); i++) {
				KaiFuMessage temkfs = new KaiFuMessage();
				temkfs.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i).getString("typeid2"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				// The picurl is rewritten before the icon loop below, so the cache file name is
				// derived from the rewritten url.
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().searchpage.add(temkfs);
			}
			
			for (KaiFuMessage kfs : TimeData.getInstance().searchpage) {
				String imagename = Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				// Only cached icons are used; when ReadBitmap returns null the entry keeps no icon
				// and nothing is downloaded here.
				if (tembitmap != null) {
					kfs.setGameicon(tembitmap);
				}
			}
			
			//游戏开服信息
			SearchActivity.sendhandlerMessage(2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
