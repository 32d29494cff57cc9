/*
 * Decodes a base64 image from a server reply into a Bitmap and routes it, with the record id, to
 * one of three screens. Type 2 goes to MainActivity as message 4. Any other type goes as message
 * 28 to SameQHInfoActivity when TimeData.pageindex is 2, and to QiangHaoInfoMainActivity
 * otherwise.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.QiangHaoInfoMainActivity;
import com.quaberio.alarm.SameQHInfoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQHYanZheng extends State {

	@Override
	public void handle(int command, String content) {

		System.out.println("yanzheng:");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			long id = jsonObject.getLong("id");
			int type = jsonObject.getInt("type");
			String imgstr = jsonObject.getString("img");
			Bitmap bp = Tools.base64ToBitmap(imgstr);

			Message msg = new Message();
			// arg1 is an int, so the cast narrows the long id to its low 32 bits.
			msg.arg1 = (int) id;
			msg.obj = bp;			
			
			if (type != 2) {
				msg.what = 28;
				if (TimeData.getInstance().pageindex == 2) {
					SameQHInfoActivity.handler.sendMessage(msg);
				} else {
					QiangHaoInfoMainActivity.handler.sendMessage(msg);
				}
			} else {
				msg.what = 4;
			    MainActivity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}

	}
}
