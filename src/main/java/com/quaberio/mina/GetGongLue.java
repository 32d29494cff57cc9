/*
 * Replaces TimeData's guide list with the "gamegllist" entries of a reply, one GameNews each. It
 * records whether the list is complete, files a copy under the current game's name and signals
 * GongLueActivity with code 1.
 */
package com.quaberio.mina;

import com.quaberio.alarm.GongLueActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.GameNews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGongLue extends State {
    public void handle(int cmd, String inString) {
        // Cleared before parsing, so a reply that fails to parse leaves an empty list and sends no
        // signal.
        TimeData.getInstance().gongluelist.removeAll(TimeData.getInstance().gongluelist);
        try {
            JSONObject jsonObject = new JSONObject(inString);

            JSONArray jsonarray = jsonObject.getJSONArray("gamegllist");
            // The flag is read before the loop, so it is stored even if a later entry fails to
            // parse.
            TimeData.getInstance().isgonglueover = jsonObject.getBoolean("isgonglueover");
            for (int i = 0; i < jsonarray.length(); i++) {
                GameNews gns = new GameNews();
                gns.setId(jsonarray.getJSONObject(i).getLong("id"));
                gns.setTime(jsonarray.getJSONObject(i).getLong("time"));
                gns.setTitle(jsonarray.getJSONObject(i).getString("title"));
                gns.setFlag(jsonarray.getJSONObject(i).getString("flag"));
                gns.setContext(jsonarray.getJSONObject(i).getString("context"));
                TimeData.getInstance().gongluelist.add(gns);
            }
            // gnsbyname keeps a copy of the shared list, so the next reply's clear leaves the
            // stored entry as it is. This step needs gameinfo to be set.
            TimeData.getInstance().gnsbyname.put(TimeData.getInstance().gameinfo.getGamename(),
                    new ArrayList<GameNews>(TimeData.getInstance().gongluelist));
            GongLueActivity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
