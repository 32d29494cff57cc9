/*
 * Dispatches a reply on its info field. qh and limitqh are gift-code results for whichever gift
 * page is open, add credits coins, and any other value goes as text to QiangHaoActivity. pageindex
 * 2 picks SameQHInfoActivity and any other value picks QiangHaoInfoMainActivity. Message 32 is
 * sent before the helper runs, so that page sees 32 ahead of 19 or 24. Each helper reparses the
 * full reply string.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.QiangHaoInfoMainActivity;
import com.quaberio.alarm.SameQHInfoActivity;
import com.quaberio.alarm.TimeData;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnYanZheng extends State {
	public void handle(int command, String content) {
		System.out.println("yanzheng:" + content);
		try {
			JSONObject json = new JSONObject(content);
			String info = json.getString("info");// 返回情况
			if ("qh".equalsIgnoreCase(info)) {
				if (TimeData.getInstance().pageindex == 2) {
					SameQHInfoActivity.sendhandlerMessage(32);
				} else {
					QiangHaoInfoMainActivity.sendhandlerMessage(32);
				}
				getCardInfo(content);
			} else if("limitqh".equalsIgnoreCase(info)){
				if (TimeData.getInstance().pageindex == 2) {
					SameQHInfoActivity.sendhandlerMessage(32);
				} else {
					QiangHaoInfoMainActivity.sendhandlerMessage(32);
				}
				getLimitCardInfo(content);
			}else if ("add".equalsIgnoreCase(info)) {
				addCoin(content);
			} else {
				// When QiangHaoActivity has no handler, the info text is dropped.
				if (QiangHaoActivity.handler != null) {
					Message msg = new Message();
					msg.what = 29;
					msg.obj = info;
					QiangHaoActivity.handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//获取普通礼包
	public void getCardInfo(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			String cardinfo = jsonObject.getString("cardinfo");
			TimeData.getInstance().cardinfo = cardinfo;
			// The value qhfalse, compared ignoring case, yields message 24, and any other cardinfo
			// yields 19. cardinfo is stored in both cases.
			if (!"qhfalse".equalsIgnoreCase(cardinfo)) {
				if (TimeData.getInstance().pageindex == 2) {
					SameQHInfoActivity.sendhandlerMessage(19);
				} else {
					QiangHaoInfoMainActivity.sendhandlerMessage(19);
				}
			} else{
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
	//获取限定礼包
	public void getLimitCardInfo(String content){
		try {
			JSONObject jsonObject=new JSONObject(content);
			String cardinfo=jsonObject.getString("cardinfo");
			// isget defaults to false when absent. xmcoin is read only when isget is true and
			// cardinfo is not qhfalse, and a value of 0 or less leaves the balance as it was.
			boolean isget=jsonObject.optBoolean("isget",false);
			if(!"qhfalse".equalsIgnoreCase(cardinfo)){
				if(isget){
					int temcoin=jsonObject.getInt("xmcoin");
					if(temcoin>0){
						// This replaces the balance rather than adding to it, unlike addCoin.
						TimeData.getInstance().xmcoin=temcoin;
					}
				}
			}
			TimeData.getInstance().cardinfo = cardinfo;
			if (!"qhfalse".equalsIgnoreCase(cardinfo)) {
				if (TimeData.getInstance().pageindex == 2) {
					SameQHInfoActivity.sendhandlerMessage(19);
				} else {
					QiangHaoInfoMainActivity.sendhandlerMessage(19);
				}
			} else{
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
	

	//增加星币信息
	public void addCoin(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			TimeData.getInstance().addxmcoin = jsonObject.getInt("coin");
			// Adds to the running balance: with xmcoin 50 and coin 20, addxmcoin becomes 20 and
			// xmcoin becomes 70.
			TimeData.getInstance().xmcoin += TimeData.getInstance().addxmcoin;
			QiangHaoActivity.sendhandlerMessage(4);
			MainActivity.sendHandlerMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
