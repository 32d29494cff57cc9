/*
 * Parses a grab reply into QiangHao objects appended to TimeData's qianghaolist, attaches icons
 * from local storage only, and posts message 18 to QiangHaoActivity's handler. It reads the same
 * keys as the limited variant except coins, and fills isqhover and qianghaolist instead.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.QiangHao;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataQiangHao extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("updata qianghao!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("qhs");
			// Set before the entries are read; a missing key in any entry throws JSONException,
			// which keeps the earlier entries and skips the message.
			TimeData.getInstance().isqhover = jsonObject
					.getBoolean("isqhover");
			for (int i = 0; i < jsonarray.length(); i++) {
				QiangHao temkfs = new QiangHao();
				// Keys cross over: gamename comes from title, and title from gamename.
				temkfs.setGamename(jsonarray.getJSONObject(i)
						.getString("title"));
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("times"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i)
						.getString("typeid2"));
				temkfs.setTitle(jsonarray.getJSONObject(i)
						.getString("gamename"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				temkfs.setInterestnum(jsonarray.getJSONObject(i).getLong(
						"interestnum"));
				temkfs.setTotal(jsonarray.getJSONObject(i).getInt("total"));
				temkfs.setRemain(jsonarray.getJSONObject(i).getInt("remain"));
				temkfs.setCardinfo(jsonarray.getJSONObject(i).getString(
						"cardinfo"));
				temkfs.setRegurl(jsonarray.getJSONObject(i).getString("regurl"));
				temkfs.setState(jsonarray.getJSONObject(i).getInt("state"));
				// The ReImageUrl form replaces the raw picurl and is what the icon file name is
				// derived from.
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().qianghaolist.add(temkfs);
			}
			// Rechecks every entry in the shared list, old ones included; entries with no stored
			// bitmap keep no icon.
			for (QiangHao kfs : TimeData.getInstance().qianghaolist) {
				String imagename = Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				if (tembitmap != null) {
					kfs.setGameicon(tembitmap);
				}

			}
			// If the handler is null the entries remain in qianghaolist and only a log line is
			// printed.
			if (QiangHaoActivity.handler != null) {
				Message m = new Message();
				m.what = 18;
				QiangHaoActivity.handler.sendMessage(m);
			} else {
				System.out.println("updata kaifulist false!");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
