/*
 * Overwrites preparenum on cached kaifulist entries from a server message that holds gamename and
 * preparenum. A JSON error happens before any write and is printed.
 */
package com.quaberio.mina;

import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPrepareNum extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("add prepare num!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			String gamename = jsonObject.getString("gamename");
			long num = jsonObject.getLong("preparenum");
			// With no break, every entry whose name matches case-insensitively is updated, not
			// just the first one.
			for(KaiFuMessage kf : TimeData.getInstance().kaifulist){
				if(kf.getGamename().equalsIgnoreCase(gamename)){
					kf.setPreparenum(num);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
