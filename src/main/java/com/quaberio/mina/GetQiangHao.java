/*
 * Parses the main grab-list reply into TimeData.qianghaolist and tells QiangHaoActivity with
 * message 13. The list is emptied, "isqhover" is stored, and each "qhs" element becomes a QiangHao
 * whose picture URL is rewritten by Tools.ReImageUrl. Cached icons are attached in a second pass.
 * The same message goes out after a JSONException, so the activity gets a refresh signal whenever
 * its handler exists. Unlike the limited and same-game handlers, this one reads no "coins" field.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.QiangHao;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetQiangHao extends State {

	@Override
	public void handle(int command, String content) {

		System.out.println("get client qianghao!");
		JSONObject jsonObject;
		// Emptying the list first means it holds only this reply's entries, or the leading part of
		// them if parsing stops partway.
		TimeData.getInstance().qianghaolist.removeAll(TimeData.getInstance().qianghaolist);
		try {
			jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("qhs");
			TimeData.getInstance().isqhover = jsonObject.getBoolean("isqhover");
			// Each getXxx call throws JSONException on a missing or mistyped key, which ends the
			// loop and jumps to the catch block.
			for (int i = 0; i < jsonarray.length(); i++) {
				QiangHao temkfs = new QiangHao();
				temkfs.setGamename(jsonarray.getJSONObject(i).getString("title"));
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("times"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i).getString("typeid2"));
				temkfs.setTitle(jsonarray.getJSONObject(i).getString("gamename"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				temkfs.setInterestnum(jsonarray.getJSONObject(i).getLong("interestnum"));
				temkfs.setTotal(jsonarray.getJSONObject(i).getInt("total"));
				temkfs.setRemain(jsonarray.getJSONObject(i).getInt("remain"));
				temkfs.setCardinfo(jsonarray.getJSONObject(i).getString("cardinfo"));
				temkfs.setRegurl(jsonarray.getJSONObject(i).getString("regurl"));
				temkfs.setState(jsonarray.getJSONObject(i).getInt("state"));
				
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().qianghaolist.add(temkfs);
			}
			
			// This pass covers the whole shared list; a null bitmap from the cache leaves the
			// entry's icon as it was.
			for (QiangHao kfs : TimeData.getInstance().qianghaolist) {
				String imagename = Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap = Tools.ReadBitmap(imagename);
				if (tembitmap != null) {
					kfs.setGameicon(tembitmap);
				}
			}

            if(QiangHaoActivity.handler!=null){
            	Message m = new Message();
            	m.what = 13;
            	QiangHaoActivity.handler.sendMessage(m);
			}else{
				System.out.println("get kaifulist false!");
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
			// Message 13 is sent on failure too, so the activity still gets its refresh signal.
			if(QiangHaoActivity.handler!=null){
            	Message m = new Message();
            	m.what = 13;
            	QiangHaoActivity.handler.sendMessage(m);
			}else{
				System.out.println("get kaifulist false!");
			}
		}
	}
}
