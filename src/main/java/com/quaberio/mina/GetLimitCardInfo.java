/*
 * Stores the card text from a reply and signals QiangHaoActivity with code 19, or with 24 when the
 * text is "qhfalse" in any letter case.
 */
package com.quaberio.mina;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLimitCardInfo extends State {

    public void handle(int cmd, String inString) {
        System.out.println("get client cardinfo!");
        try {
            JSONObject jsonObject = new JSONObject(inString);
            String cardinfo = jsonObject.getString("cardinfo");
            if(!"qhfalse".equalsIgnoreCase(cardinfo)) {
                boolean isget = jsonObject.getBoolean("isget");
                // The coin balance is replaced only when isget is true and the reply's coin count
                // is positive, so 0 or a negative value keeps the old balance.
                if (isget) {
                    int temcoin = jsonObject.getInt("xmcoin");
                    if (temcoin > 0)
                        TimeData.getInstance().xmcoin = temcoin;
                }
            }
            TimeData.getInstance().cardinfo = cardinfo;
            if(!"qhfalse".equalsIgnoreCase(cardinfo))
                QiangHaoActivity.sendhandlerMessage(19);
            else
                QiangHaoActivity.sendhandlerMessage(24);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
