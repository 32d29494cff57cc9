/*
 * Rebuilds two search result lists from one reply. Games from the searchgame array go into
 * TimeData's searchlist as KaiFuMessage entries, and gifts from searchqh go into searchgift as
 * QiangHao entries. SearchActivity gets message 1 once both lists are filled. Icons here come from
 * the local image cache only: nothing is downloaded, and entries without a cached image keep no
 * icon.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;

import com.quaberio.alarm.SearchActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.dto.QiangHao;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//游戏搜索 回复
public class SearchGame extends State{
	public void handle(int command,String content){
		System.out.println("search game!");
		// Both lists are emptied before parsing, and a malformed reply sends no message. A failure
		// in searchqh leaves searchlist filled and searchgift empty or partial.
		TimeData.getInstance().searchlist.removeAll(TimeData.getInstance().searchlist);
		TimeData.getInstance().searchgift.removeAll(TimeData.getInstance().searchgift);
		try {
			JSONObject jsonObject=new JSONObject(content);
			JSONArray jsonarray=jsonObject.getJSONArray("searchgame");
			for(int i=0;i<jsonarray.length();i++){
				KaiFuMessage temkfs=new KaiFuMessage();
				temkfs.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i).getString("typeid2"));
				temkfs.setInterestnum(jsonarray.getJSONObject(i).getLong("interestnum"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				// The raw picurl is stored first and then replaced by the result of
				// Tools.ReImageUrl. That rewritten URL is what names the cached image below.
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().searchlist.add(temkfs);
			}
			for(KaiFuMessage kfs:TimeData.getInstance().searchlist){
				String imagename=Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap=Tools.ReadBitmap(imagename);
				if(tembitmap!=null){
					kfs.setGameicon(tembitmap);
				}
			}
			//搜索出来的礼包
			JSONArray qharray=jsonObject.getJSONArray("searchqh");
			for(int i=0;i<qharray.length();i++){
				QiangHao temkfs=new QiangHao();
				// In gift entries the title key fills gamename and the gamename key fills title.
				temkfs.setGamename(qharray.getJSONObject(i).getString("title"));
				temkfs.setKftime(qharray.getJSONObject(i).getLong("times"));
				temkfs.setPicurl(qharray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(qharray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(qharray.getJSONObject(i).getString("typeid2"));
				temkfs.setTitle(qharray.getJSONObject(i).getString("gamename"));
				temkfs.setId(qharray.getJSONObject(i).getLong("id"));
				temkfs.setInterestnum(qharray.getJSONObject(i).getLong("interestnum"));
				temkfs.setTotal(qharray.getJSONObject(i).getInt("total"));
				temkfs.setRemain(qharray.getJSONObject(i).getInt("remain"));
				temkfs.setCardinfo(qharray.getJSONObject(i).getString("cardinfo"));
				temkfs.setRegurl(qharray.getJSONObject(i).getString("regurl"));
				temkfs.setState(qharray.getJSONObject(i).getInt("state"));
				temkfs.setCoins(qharray.getJSONObject(i).getInt("coins"));
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().searchgift.add(temkfs);
			}
			for(QiangHao kfs:TimeData.getInstance().searchgift){
				String imagename=Tools.getImageName(kfs.getPicurl());
				Bitmap tembitmap=Tools.ReadBitmap(imagename);
				if(tembitmap!=null){
					// Gift icons get rounded corners with radius 10, while the game icons above
					// are used as read.
					tembitmap = Tools.toRoundCorner(tembitmap,10);
					kfs.setGameicon(tembitmap);
				}
			}
			SearchActivity.sendhandlerMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
