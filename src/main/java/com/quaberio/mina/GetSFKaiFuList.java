/*
 * Rebuilds TimeData.sfkflist, a list of KaiFuMessage entries, from the "gamekfs" array of a reply
 * and signals SFKaiFuList with message 5. The "isshouover" flag is stored in issflistover before
 * the loop. Each entry gets a gift title and address along with its timing and interest counts,
 * and its picture URL is rewritten with Tools.ReImageUrl. A later pass attaches any icon found in
 * local storage. A JSONException is only printed, and no message is sent then.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.SFKaiFuList;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSFKaiFuList extends State {
	
	@Override
	public void handle(int command, String content) {
		// The list is cleared first, so a parse failure leaves it empty or holding only the
		// entries built before the error.
		TimeData.getInstance().sfkflist.removeAll(TimeData.getInstance().sfkflist);
		try {
			
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonarray = jsonObject.getJSONArray("gamekfs");
			TimeData.getInstance().issflistover = jsonObject.getBoolean("isshouover");
			for (int i = 0; i < jsonarray.length(); i++) {
				KaiFuMessage temkfs = new KaiFuMessage();
				temkfs.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
				temkfs.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
				temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
				temkfs.setTypeid2(jsonarray.getJSONObject(i).getString("typeid2"));
				temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
				temkfs.setInterestnum(jsonarray.getJSONObject(i).getLong("interestnum"));
				temkfs.setPreparenum(jsonarray.getJSONObject(i).getLong("preparenum"));
				temkfs.setGifttitle(jsonarray.getJSONObject(i).getString("gifttitle"));
				temkfs.setGiftaddress(jsonarray.getJSONObject(i).getString("giftaddress"));
				
				// The URL is rewritten after all fields are read, so the icon lookup below derives
				// its image name from the rewritten form.
				temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
				TimeData.getInstance().sfkflist.add(temkfs);
			}
			
            for(KaiFuMessage kfs:TimeData.getInstance().sfkflist){
    				String imagename = Tools.getImageName(kfs.getPicurl());
    				Bitmap tembitmap = Tools.ReadBitmap(imagename);
    				if(tembitmap!=null){
    					kfs.setGameicon(tembitmap);
    				}
            }
            
            // Message 5 carries no payload; the screen reads sfkflist from TimeData.
            if(SFKaiFuList.handler!=null){
            	Message m = new Message();
            	m.what = 5;
            	SFKaiFuList.handler.sendMessage(m);
			}else{
				System.out.println("get sfkflist false!");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			
		}

	}
}
