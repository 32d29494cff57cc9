/*
 * Appends the next page of server-area descriptions for the current game to TimeData and notifies
 * the screen that asked for it. Each "gamedes" element becomes a GameDes, added both to a list for
 * this call and to the shared gamedes list. It also stores isover on gameinfo, clears islogin and
 * caches the full accumulated list under the game name. Page 1 is reported to KaiFuInfoActivity;
 * later pages go to QH_KF_InfoActivity with only the new entries.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.KaiFuInfoActivity;
import com.quaberio.alarm.QH_KF_InfoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.GameDes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataGameDes extends State {

	public void handle(int command, String content) {
		System.out.println("updata gamedes...");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			// isover is stored before the array is read, so it changes even when "gamedes" is
			// missing.
			TimeData.getInstance().gameinfo.setIsover(jsonObject.getBoolean("isover"));
			JSONArray jsonarray = jsonObject.getJSONArray("gamedes");
			List<GameDes> temgamedes = new ArrayList<GameDes>();
			System.out.println("updata gamedes!" + jsonarray.length());
			for (int i = 0; i < jsonarray.length(); i++) {

				GameDes temgd = new GameDes();
				temgd.setDlname(jsonarray.getJSONObject(i).getString("dlname"));
				temgd.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
				temgd.setFuname(jsonarray.getJSONObject(i).getString("funame"));
				temgd.setRegisturl(jsonarray.getJSONObject(i).getString("registurl"));
				temgd.setId(jsonarray.getJSONObject(i).getLong("id"));
				temgd.setGifttitle(jsonarray.getJSONObject(i).getString("gifttitle"));
				temgd.setGiftaddress(jsonarray.getJSONObject(i).getString("giftaddress"));
				temgamedes.add(temgd);
				// Nothing here clears gamedes, so entries from earlier pages stay ahead of these.
				TimeData.getInstance().gamedes.add(temgd);
			}
			TimeData.getInstance().islogin = false;
			// The map gets a fresh copy of gamedes, so every page so far appears under this name.
			TimeData.getInstance().gdsbyname.put(TimeData.getInstance().gameinfo.getGamename(), new ArrayList<GameDes>(TimeData.getInstance().gamedes));
			// With pageindex 1 KaiFuInfoActivity gets what 3 with no payload; with pageindex 2
			// QH_KF_InfoActivity gets what 3 carrying only this call's entries in obj.
			if (TimeData.getInstance().pageindex == 1) {
				KaiFuInfoActivity.handler.sendEmptyMessage(3);
			} else {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = temgamedes;
				QH_KF_InfoActivity.handler.sendMessage(msg);
			}
			
		} catch (JSONException e) {
			// On a JSON error, entries added before the failure remain in gamedes, and no map
			// update or message happens.
			e.printStackTrace();
		}

	}
}
