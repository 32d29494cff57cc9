/*
 * Copies the ad settings from a config reply (show flag, package, picture and game name) into
 * TimeData, then signals QiangHaoActivity with code 4; a missing key aborts before the signal,
 * leaving earlier fields already updated.
 */
package com.quaberio.mina;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConfig extends State {
    public void handle(int cmd, String inString) {
        try {
            JSONObject jsonObject = new JSONObject(inString);
            TimeData.getInstance().showad = jsonObject.getInt("showad");
            TimeData.getInstance().paceagename = jsonObject.getString("package");
            TimeData.getInstance().gamepic = jsonObject.getString("adpic");
            TimeData.getInstance().gamename = jsonObject.getString("gamename");
            QiangHaoActivity.sendhandlerMessage(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
