/*
 * Reads the context text of a news reply and hands it to one of two screens. The ispubuxinwen
 * branch returns early and leaves TimeData's xinwen object untouched. Otherwise the text is set on
 * xinwen and WebInfoActivity's handler gets message 1.
 */
package com.quaberio.mina;

import com.quaberio.alarm.PuBuActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.alarm.WebInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

//新闻回复
public class GetXinWenInfo extends State{
	public void handle(int command,String content){
		System.out.println("get client xinweninfo!");
		try {
			JSONObject jsonObject=new JSONObject(content);
			jsonObject.getLong("id");
			String context=jsonObject.getString("context");
			System.out.println("xinwen size:"+TimeData.getInstance().xinwenlist.size());
			// The hot games screen sets ispubuxinwen and waits for message 6 showing ReMenContent.
			if (TimeData.getInstance().ispubuxinwen) {
				TimeData.getInstance().ReMenContent = context;
				PuBuActivity.sendMessage(6);
				return;
			}
			TimeData.getInstance().xinwen.setContext(context);
			WebInfoActivity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
