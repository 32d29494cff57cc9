/*
 * Replaces TimeData's searchgift with the gift entries of a reply's giftlist array and stores the
 * isqhover flag. It then attaches cached icons and asks QiangHaoActivity to refresh with message
 * 12.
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

//搜索限时礼包信息
public class SearchGiftLimit extends State{
	public void handle(int command,String content){
		System.out.println("search qianghao!");
		// Unlike the other gift search reply, this one clears the list first, so it holds only
		// this reply's entries. A malformed reply leaves it empty or partial, and no message is
		// sent.
		TimeData.getInstance().searchgift.clear();
		try {
			JSONObject jsonObject=new JSONObject(content);
			JSONArray jsonarray=jsonObject.getJSONArray("giftlist");
			// This reply writes isqhover, while the other gift search reply writes issxqhover from
			// the same key.
			TimeData.getInstance().isqhover=jsonObject.getBoolean("isqhover");
			for(int i=0;i<jsonarray.length();i++){
				QiangHao temkfs=new QiangHao();
				// The title key fills gamename and the gamename key fills title.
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
				temkfs.setCoins(jsonarray.getJSONObject(i).getInt("coins"));
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().searchgift.add(temkfs);
			}
			for(QiangHao kfs:TimeData.getInstance().searchgift){
				String imagename=Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap=Tools.ReadBitmap(imagename);
				// Entries whose image is not cached keep no icon, and nothing is downloaded here.
				if(tembitmap!=null){
					kfs.setGameicon(tembitmap);
				}
			}
			// With no QiangHaoActivity handler, the list is still replaced but only a console line
			// is printed.
			if(QiangHaoActivity.handler!=null){
				Message m=new Message();
				m.what=12;
				QiangHaoActivity.handler.sendMessage(m);
			}else{
				System.out.println("updata kaifulist false!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
