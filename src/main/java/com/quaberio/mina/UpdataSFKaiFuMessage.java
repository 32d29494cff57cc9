/*
 * Turns a reply's gamekfs array into KaiFuMessage entries appended to TimeData's sfkflist,
 * attaches icons already stored on the device, and sends empty message 5 to SFKaiFuList's handler
 * when one is set.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;

import com.quaberio.alarm.SFKaiFuList;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新搜罗开服列表
 */
public class UpdataSFKaiFuMessage extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("updata soufa kaifumessage!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("gamekfs");
			// The reply's isshouover value is kept as issflistover, set before any entry is
			// parsed.
			TimeData.getInstance().issflistover = jsonObject
					.getBoolean("isshouover");
			for (int i = 0; i < jsonarray.length(); i++) {
				KaiFuMessage temkfs = new KaiFuMessage();
				temkfs.setGamename(jsonarray.getJSONObject(i)
						.getString("gamename"));
				// Unlike the grab replies, the time key here is kftime and the name key is
				// gamename.
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i)
						.getString("typeid2"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				temkfs.setInterestnum(jsonarray.getJSONObject(i).getLong(
						"interestnum"));
				temkfs.setPreparenum(jsonarray.getJSONObject(i).getLong(
						"preparenum"));
				temkfs.setGifttitle(jsonarray.getJSONObject(i).getString(
								"gifttitle"));
				temkfs.setGiftaddress(jsonarray.getJSONObject(i).getString(
						"giftaddress"));
				// The ReImageUrl form replaces the raw picurl and is the one the icon file name
				// comes from.
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().sfkflist.add(temkfs);

			}
			// Walks the whole list, entries from earlier replies included; a missing stored bitmap
			// just leaves the icon unset.
			for (KaiFuMessage kfs : TimeData.getInstance().sfkflist) {
				String imagename = Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				if (tembitmap != null) {
					kfs.setGameicon(tembitmap);
				}

			}
			// With no handler the data stays in sfkflist and nothing is logged.
			if (SFKaiFuList.handler != null) {
				SFKaiFuList.handler.sendEmptyMessage(5);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
