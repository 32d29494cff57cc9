/*
 * Builds a fresh GameInfo for the currently chosen game from a detail reply and notifies the info
 * screens. handle clears gamedes, creates a new TimeData.gameinfo, takes the "body" text, and
 * takes the game name from TimeData.qhgamename. It copies the fields of the nested "gameinfo"
 * object and loads the icon from disk, or downloads and saves it when the disk has none. The
 * result is cached in gameinfobyname. TimeData.pageindex then picks the target: 0 sends message 14
 * to QiangHaoInfoMainActivity and message 1 with the body to QiangHaoInfoActivity, and any other
 * value sends the same pair to SameQHInfoActivity.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.QiangHaoInfoActivity;
import com.quaberio.alarm.QiangHaoInfoMainActivity;
import com.quaberio.alarm.SameQHInfoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.GameInfo;
import com.quaberio.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQiangHaoInfo extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("get client qianghao info !");

		JSONObject jsonObject;
		TimeData.getInstance().gamedes.removeAll(TimeData.getInstance().gamedes);
		try {
			jsonObject = new JSONObject(content);
			TimeData.getInstance().gameinfo = new GameInfo();
			TimeData.getInstance().gameinfo.setQianghaobody(jsonObject.getString("body"));
			// The name comes from shared state set before the request, not from the reply, and it
			// is also the key used in gameinfobyname below.
			TimeData.getInstance().gameinfo.setGamename(TimeData.getInstance().qhgamename);
			
			JSONObject jsonobj = jsonObject.getJSONObject("gameinfo");
			if(jsonobj!=null){
				TimeData.getInstance().gameinfo.setGamebigtype(jsonobj.getString("gamebigtype"));
				TimeData.getInstance().gameinfo.setTheme(jsonobj.getString("theme"));
				TimeData.getInstance().gameinfo.setPicture(jsonobj.getString("picture"));
				TimeData.getInstance().gameinfo.setPicurl(jsonobj.getString("picurl"));
				TimeData.getInstance().gameinfo.setOperation(jsonobj.getString("operation"));
				TimeData.getInstance().gameinfo.setTypeid(jsonobj.getInt("typeid"));
				TimeData.getInstance().gameinfo.setIsover(jsonobj.getBoolean("isover"));
				TimeData.getInstance().gameinfo.setLoginurl(jsonobj.getString("loginurl"));
				TimeData.getInstance().gameinfo.setSize(jsonobj.getString("size"));
				TimeData.getInstance().gameinfo.setLturl(jsonobj.getString("zturl"));
				// Unlike the getters above, optString returns an empty string instead of throwing
				// when "xingji" is absent.
				TimeData.getInstance().gameinfo.setXingji(jsonobj.optString("xingji"));
				System.out.println("login:"+TimeData.getInstance().gameinfo.getLoginurl()+" xingji:"+TimeData.getInstance().gameinfo.getXingji());
				
				String imagename = Tools.getImageName(TimeData.getInstance().gameinfo.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				if (tembitmap != null) {
					TimeData.getInstance().gameinfo.setGameicon(tembitmap);					
				}else{
					// On a cache miss the icon is fetched over HTTP and written to disk under the
					// same image name, so the next reply for this picture is served by ReadBitmap.
					Bitmap tembitmap1 = Tools.getHttpBitmap(TimeData.getInstance().gameinfo.getPicurl());
					Tools.saveFile(tembitmap1, Tools.getImageName(TimeData.getInstance().gameinfo.getPicurl()));
					TimeData.getInstance().gameinfo.setGameicon(tembitmap1);
				}
				// Entries are keyed by game name, so a later reply for the same name replaces the
				// earlier GameInfo.
				TimeData.getInstance().gameinfobyname.put(TimeData.getInstance().gameinfo.getGamename(), TimeData.getInstance().gameinfo);
			}
			
			
			if (TimeData.getInstance().pageindex == 0)
			{	
			    // Message 14 goes through the static helper, while message 1 below is sent only
			    // when the handler field is non-null.
			    QiangHaoInfoMainActivity.sendhandlerMessage(14);
				
			    if (QiangHaoInfoActivity.handler != null) {
				Message msg = new Message();
				msg.what = 1;
				// The body is read again from the reply and passed as msg.obj to the receiving
				// activity.
				msg.obj = jsonObject.getString("body");
				QiangHaoInfoActivity.handler.sendMessage(msg);
				}				
			}else
			{
				SameQHInfoActivity.sendhandlerMessage(14);
				  
				if (SameQHInfoActivity.handler != null) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = jsonObject.getString("body");
					SameQHInfoActivity.handler
							.sendMessage(msg);
				}
			}
			               
		} catch (JSONException e) {
			System.out.println("catch send!");
			e.printStackTrace();
		}

	}
}
