/*
 * Parses a server reply listing limited grab entries into QiangHao objects, appends them to
 * TimeData's shared limitqianghaolist, attaches any icon already stored on the device, then posts
 * message 7 to QiangHaoActivity's handler so the screen can refresh. The reply's isqhover value
 * goes into islimitqhover.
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

public class UpdataLimitQiangHao extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("updata limit qianghao!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("qhs");
			// Stored before the loop, so a JSONException on a later entry leaves this flag
			// updated, keeps the entries added so far, and sends no message.
			TimeData.getInstance().islimitqhover = jsonObject
					.getBoolean("isqhover");
			for (int i = 0; i < jsonarray.length(); i++) {
				QiangHao temkfs = new QiangHao();
				// The keys cross over: gamename is filled from the title key, and setTitle below
				// takes the gamename key.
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
				temkfs.setCoins(jsonarray.getJSONObject(i).getInt("coins"));
				// Replaces the raw picurl set above with its ReImageUrl form, and the icon lookup
				// below derives its file name from that form.
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().limitqianghaolist.add(temkfs);
			}
			// Walks the whole shared list, not only this reply's entries, so entries from earlier
			// replies are looked up again. A null read leaves the icon unset; nothing is
			// downloaded here.
			for (QiangHao kfs : TimeData.getInstance().limitqianghaolist) {
				String imagename = Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				if (tembitmap != null) {
					kfs.setGameicon(tembitmap);
				}

			}
			// With no handler, the entries still stay in the list for the activity to read later.
			if (QiangHaoActivity.handler != null) {
				Message m = new Message();
				m.what = 7;
				QiangHaoActivity.handler.sendMessage(m);
			} else {
				System.out.println("updata kaifulist false!");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
