/*
 * Reads the info string from a reply and forwards it to two screens: message 8 to BaseActivity's
 * basehandler and message 100 to QiangHaoInfoMainActivity's handler, each skipped when that
 * handler is null.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.BaseActivity;
import com.quaberio.alarm.QiangHaoInfoMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class addShouCang extends State {
	@Override
	public void handle(int command, String content) {
		
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(content);
				String info=jsonObject.getString("info");
				Message msg=new Message();
				msg.what=8;
				msg.obj=info;
				if(BaseActivity.basehandler!=null){
					BaseActivity.basehandler.sendMessage(msg);	
				}
				
				// A second Message is built because one Message object can be queued only once.
				Message msg1=new Message();
				msg1.what=100;
				msg1.obj=info;
				if(QiangHaoInfoMainActivity.handler!=null){
					QiangHaoInfoMainActivity.handler.sendMessage(msg1);	
				}
							
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
	}

}
