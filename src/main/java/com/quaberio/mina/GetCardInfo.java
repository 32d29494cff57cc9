/*
 * Stores the cardinfo string from the server in TimeData and then tells one of two screens the
 * outcome. The screen is chosen by pageindex: 2 routes to SameQHInfoActivity and any other value
 * to QiangHaoInfoMainActivity. The code is 24 for the value qhfalse in any letter case, or 19
 * otherwise.
 */
package com.quaberio.mina;

import com.quaberio.alarm.QiangHaoInfoMainActivity;
import com.quaberio.alarm.SameQHInfoActivity;
import com.quaberio.alarm.TimeData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCardInfo extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("get client cardinfo!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			String cardinfo = jsonObject.getString("cardinfo");
			// Stored before the check, so even the qhfalse value replaces the previous cardinfo.
			TimeData.getInstance().cardinfo = cardinfo;
			// For example, pageindex 2 with "QHFALSE" sends 24 to SameQHInfoActivity, and
			// pageindex 0 with any other text sends 19 to QiangHaoInfoMainActivity.
			if(!"qhfalse".equalsIgnoreCase(cardinfo)){
				if(TimeData.getInstance().pageindex == 2){
					SameQHInfoActivity.sendhandlerMessage(19);
				}else{
					QiangHaoInfoMainActivity.sendhandlerMessage(19);
				}
			}else{
				if(TimeData.getInstance().pageindex == 2){
					SameQHInfoActivity.sendhandlerMessage(24);
				}else{
					QiangHaoInfoMainActivity.sendhandlerMessage(24);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
