/*
 * Parses a server reply into the shared limited-grab list in TimeData, then tells QiangHaoActivity
 * to refresh. handle empties limitqianghaolist, stores the "isqhover" flag in islimitqhover, and
 * builds one QiangHao from each element of "qhs". Each picture URL is rewritten through
 * Tools.ReImageUrl, and a second pass attaches any locally cached icon. Message 6 goes to
 * QiangHaoActivity.handler after success and also after a JSONException, so the screen is told
 * either way.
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

public class GetLimitQiangHao extends State {

	@Override
	public void handle(int command, String content) {

		System.out.println("get client limit qianghao!");
		JSONObject jsonObject;
		// The list is cleared before parsing, so a reply that fails leaves it empty, or holding
		// only the entries added before the bad element.
		TimeData.getInstance().limitqianghaolist.removeAll(TimeData
				.getInstance().limitqianghaolist);
		try {
			jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("qhs");
			TimeData.getInstance().islimitqhover = jsonObject
					.getBoolean("isqhover");
			for (int i = 0; i < jsonarray.length(); i++) {
				QiangHao temkfs = new QiangHao();
				temkfs.setGamename(jsonarray.getJSONObject(i).getString(
						"title"));
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("times"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i)
						.getString("typeid2"));
				temkfs.setTitle(jsonarray.getJSONObject(i).getString("gamename"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				temkfs.setInterestnum(jsonarray.getJSONObject(i)
						.getLong("interestnum"));
				temkfs.setTotal(jsonarray.getJSONObject(i).getInt("total"));
				temkfs.setRemain(jsonarray.getJSONObject(i).getInt("remain"));
				temkfs.setCardinfo(jsonarray.getJSONObject(i).getString(
						"cardinfo"));
				temkfs.setRegurl(jsonarray.getJSONObject(i).getString("regurl"));
				temkfs.setState(jsonarray.getJSONObject(i).getInt("state"));
				temkfs.setCoins(jsonarray.getJSONObject(i).getInt("coins"));

				// The picture URL is replaced only after all fields are read, so the cache lookup
				// below builds its image name from the rewritten URL.
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl())); 
				TimeData.getInstance().limitqianghaolist.add(temkfs);
			}

			// Icons come only from the local cache; an entry with no cached bitmap keeps whatever
			// gameicon a new QiangHao starts with.
			for (QiangHao kfs : TimeData.getInstance().limitqianghaolist) {
				String imagename = Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				if (tembitmap != null) {
					kfs.setGameicon(tembitmap);
				}
			}

			if (QiangHaoActivity.handler != null) {
				Message m = new Message();
				m.what = 6;
				QiangHaoActivity.handler.sendMessage(m);
			} else {
				System.out.println("get kaifulist false!");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// The same message 6 is sent on a parse failure, so the activity refreshes with
			// whatever part of the list was built.
			if (QiangHaoActivity.handler != null) {
				Message m = new Message();
				m.what = 6;
				QiangHaoActivity.handler.sendMessage(m);
			} else {
				System.out.println("get kaifulist false!");
			}
		}
	}
}
