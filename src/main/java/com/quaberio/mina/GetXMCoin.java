/*
 * Stores the coin and type fields of the reply in TimeData's xmcoin and bindtype, then notifies
 * one screen chosen by the isxmget flag.
 */
package com.quaberio.mina;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.alarm.XMCoinActivity;

import org.json.JSONException;
import org.json.JSONObject;

//获取星币信息
public class GetXMCoin extends State{
	public void handle(int command,String content){
		try {
			JSONObject jsonObject=new JSONObject(content);
			TimeData.getInstance().xmcoin=jsonObject.getInt("coin");
			TimeData.getInstance().bindtype=jsonObject.getInt("type");
			// When isxmget is false, QiangHaoActivity gets message 4; when it is true,
			// XMCoinActivity gets message 1.
			if(!TimeData.getInstance().isxmget){
				QiangHaoActivity.sendhandlerMessage(4);
			}else{
				XMCoinActivity.sendhandlerMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
