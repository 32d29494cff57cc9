/*
 * Applies a server-pushed interest count to cached entries in TimeData. The count from the JSON
 * overwrites interestnum on the entry matched by gamename in kaifulist and on every item in
 * qianghaolist whose title matches. A missing key or malformed JSON throws before any update, and
 * the stack trace is printed.
 */
package com.quaberio.mina;

import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.dto.QiangHao;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInterestNum extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("add interest num!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			String gamename = jsonObject.getString("gamename");
			long num = jsonObject.getLong("interestnum");
			for(KaiFuMessage kf : TimeData.getInstance().kaifulist){
				if(kf.getGamename().equalsIgnoreCase(gamename)){
					kf.setInterestnum(num);
					// Stops at the first kaifulist match, so later entries with the same name keep
					// their old count.
					break;
				}
			}
			// Has no break, so every qianghaolist item with a matching title gets the count.
			for(QiangHao qh : TimeData.getInstance().qianghaolist){
				if(qh.getTitle().equalsIgnoreCase(gamename)){
					qh.setInterestnum(num);
				}
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
