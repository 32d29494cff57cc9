/*
 * Fills TimeData.samelist with QiangHao entries from a "qhs" reply, parsed field for field as in
 * the main grab list plus "coins", then tells SameQHActivity with message 1. "isqhover" goes into
 * the same isqhover flag that GetQiangHao writes, so whichever reply arrives last sets it.
 * Pictures are rewritten by Tools.ReImageUrl, and cached icons are attached in a second pass.
 * Parse errors are only printed, and no message is sent.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.SameQHActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.QiangHao;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSameQH extends State {

	@Override
	public void handle(int command, String content) {

		System.out.println("get same qianghao!");
		JSONObject jsonObject;
		// The list is cleared before parsing, so a bad reply leaves it empty or partly filled.
		TimeData.getInstance().samelist.removeAll(TimeData.getInstance().samelist);
		try {
			jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("qhs");
			TimeData.getInstance().isqhover = jsonObject.getBoolean("isqhover");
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
				// "coins" is required here, so a reply without it throws and ends parsing at that
				// entry.
				temkfs.setCoins(jsonarray.getJSONObject(i).getInt("coins")); 
				
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().samelist.add(temkfs);
			}
			
            for(QiangHao kfs:TimeData.getInstance().samelist){
    				String imagename = Tools.getImageName(kfs.getPicurl());
    				Bitmap tembitmap = Tools.ReadBitmap(imagename);
    				if(tembitmap!=null){
    					kfs.setGameicon(tembitmap);
    				}
            }
            
            // Message 1 carries no payload; SameQHActivity reads samelist from TimeData.
            if(SameQHActivity.handler!=null){
            	Message m = new Message();
            	m.what = 1;
            	SameQHActivity.handler.sendMessage(m);
			}else{
				System.out.println("get kaifulist false!");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			
		}

	}
}
