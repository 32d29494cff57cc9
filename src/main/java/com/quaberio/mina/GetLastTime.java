/*
 * Stores the "needtime" string from a reply in TimeData's needday field and then signals
 * XMCoinActivity with code 2; if the key is missing, nothing is stored or sent.
 */
package com.quaberio.mina;

import com.quaberio.alarm.TimeData;
import com.quaberio.alarm.XMCoinActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLastTime extends State {

    public void handle(int cmd, String inString) {
        System.out.println("get xmcoin!");
        try {
            JSONObject jsonObject = new JSONObject(inString);
            TimeData.getInstance().needday = jsonObject.getString("needtime");
            XMCoinActivity.sendhandlerMessage(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
