/*
 * Attaches the full text from a reply to the matching guide in TimeData's guide list, makes that
 * guide the current one and signals YouXikfActivity with code 8.
 */
package com.quaberio.mina;

import com.quaberio.alarm.TimeData;
import com.quaberio.alarm.YouXikfActivity;
import com.quaberio.model.GameNews;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGongLueInfo extends State {
    public void handle(int cmd, String inString) {
        System.out.println("get client gonglueinfo!");
        try {
            JSONObject jsonObject = new JSONObject(inString);
            long id = jsonObject.getLong("id");
            String context = jsonObject.getString("context");
            System.out.println("gonglue size:" + TimeData.getInstance().gongluelist.size());
            // Every entry with the given id is updated, and the last one stays current; with no
            // match, the current guide keeps its old value but the signal is still sent.
            for (GameNews gns : TimeData.getInstance().gongluelist) {
                if (gns.getId() == id) {
                    TimeData.getInstance().gonglue = gns;
                    TimeData.getInstance().gonglue.setContext(context);
                }
            }
            YouXikfActivity.sendhandlerMessage(8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
