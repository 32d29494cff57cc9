/*
 * Handles the reply to a task action. On status 1 it stores the earned coin and the info text in
 * TimeData and sends message 48 to the task hall, with the reply's type in arg1. Any other status
 * stores only the info and sends 49.
 */
package com.quaberio.mina;

import android.os.Message;

import com.quaberio.alarm.MTaskHallActivity;
import com.quaberio.alarm.TimeData;

import org.json.JSONException;
import org.json.JSONObject;

public class GetComTaskDo extends State {
    public void handle(int cmd, String inString) {
        // Both fields are reset first, so a reply that fails to parse leaves coin 0 and info null
        // rather than the previous reply's values.
        TimeData.getInstance().comtaskxmcoin = 0;
        TimeData.getInstance().comtaskxminfo = null;
        try {
            JSONObject jsonObject = new JSONObject(inString);
            int status = jsonObject.getInt("status");
            String info = jsonObject.getString("info");
            int xmcoin = jsonObject.getInt("xmcoin");
            int type = jsonObject.getInt("type");
            if (status == 1) {
                TimeData.getInstance().comtaskxmcoin = xmcoin;
                TimeData.getInstance().comtaskxminfo = info;
                Message msg = new Message();
                msg.what = 48;
                msg.arg1 = type;
                MTaskHallActivity.handler.sendMessage(msg);
            } else {
                TimeData.getInstance().comtaskxminfo = info;
                MTaskHallActivity.sendHandlerMessage2(49);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
