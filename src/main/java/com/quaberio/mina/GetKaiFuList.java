/*
 * Rebuilds the server-opening lists in TimeData from a reply's "gamekfs" array. Each entry becomes
 * a KaiFuMessage with a rewritten picture URL and is added to both kaifulist and shouyoulist,
 * while yeyoulist is only cleared. The reply's two completion flags are stored, and KaiFuList's
 * handler is then sent message 5.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.KaiFuList;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetKaiFuList extends State {

    public void handle(int cmd, String inString) {
        System.out.println("get client kaiFuList!");
        // All three lists are cleared before parsing, so a malformed reply leaves them empty and
        // sends no message.
        TimeData.getInstance().kaifulist.removeAll(TimeData.getInstance().kaifulist);
        TimeData.getInstance().shouyoulist.removeAll(TimeData.getInstance().shouyoulist);
        TimeData.getInstance().yeyoulist.removeAll(TimeData.getInstance().yeyoulist);

        try {
            JSONObject jsonObject = new JSONObject(inString);
            JSONArray jsonarray = jsonObject.getJSONArray("gamekfs");
            TimeData.getInstance().isyekflistover = jsonObject.getBoolean("isyeover");
            TimeData.getInstance().isshoukflistover = jsonObject.getBoolean("isshouover");

            for (int i = 0; i < jsonarray.length(); i++) {
                KaiFuMessage temkfs = new KaiFuMessage();
                temkfs.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
                temkfs.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
                temkfs.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
                temkfs.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
                temkfs.setTypeid2(jsonarray.getJSONObject(i).getString("typeid2"));
                temkfs.setId(jsonarray.getJSONObject(i).getLong("id"));
                temkfs.setInterestnum(jsonarray.getJSONObject(i).getLong("interestnum"));
                temkfs.setPreparenum(jsonarray.getJSONObject(i).getLong("preparenum"));//预约人数
                temkfs.setGifttitle(jsonarray.getJSONObject(i).getString("gifttitle"));
                temkfs.setGiftaddress(jsonarray.getJSONObject(i).getString("giftaddress"));

                // The picture URL is rewritten by Tools.ReImageUrl before the entry is stored, so
                // both lists hold the rewritten form.
                temkfs.setPicurl(Tools.ReImageUrl(temkfs.getPicurl()));
                TimeData.getInstance().kaifulist.add(temkfs);
                // The same object goes into both lists, so a change made to an entry through one
                // list shows in the other.
                TimeData.getInstance().shouyoulist.add(temkfs);
            }

            if (KaiFuList.handler != null) {
                Message m = new Message();
                m.what = 5;
                KaiFuList.handler.sendMessage(m);
            } else {
                System.out.println("get kaifulist false!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
