/*
 * Appends a page of server-opening entries from "gamekfs" to both TimeData.kaifulist and
 * shouyoulist, and records the display type and two end-of-list flags. Each entry's picurl is
 * rewritten through Tools.ReImageUrl before it is stored. KaiFuList is told with message 5 only
 * when its handler is non-null. No icons are loaded here.
 */
package com.quaberio.mina;

import com.quaberio.alarm.KaiFuList;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataKaiFuMessage extends State {

	public void handle(int command, String content) {
		System.out.println("updata kaifumessage!");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			// showtype is stored before "gamekfs" is read and the two flags right after it, so a
			// malformed entry later leaves all three updated with only the earlier entries added.
			TimeData.getInstance().showtype = jsonObject.getInt("type");
			JSONArray jsonarray = jsonObject.getJSONArray("gamekfs");
			TimeData.getInstance().isyekflistover = jsonObject.getBoolean("isyeover");
			TimeData.getInstance().isshoukflistover = jsonObject.getBoolean("isshouover");
			for (int i = 0; i < jsonarray.length(); i++) {
				KaiFuMessage temkfs = new KaiFuMessage();
				temkfs.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i).getString("typeid2"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				temkfs.setInterestnum(jsonarray.getJSONObject(i).getLong("interestnum"));
				temkfs.setPreparenum(jsonarray.getJSONObject(i).getLong("preparenum"));
				temkfs.setGifttitle(jsonarray.getJSONObject(i).getString("gifttitle"));
				temkfs.setGiftaddress(jsonarray.getJSONObject(i).getString("giftaddress"));
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));

				TimeData.getInstance().kaifulist.add(temkfs);
				// The same object goes into both lists, so a change made to an entry through one
				// list is seen through the other.
				TimeData.getInstance().shouyoulist.add(temkfs);
				
			}
			if (KaiFuList.handler != null)
				KaiFuList.handler.sendEmptyMessage(5);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
