/*
 * Fills the description text and the extra image URLs of TimeData's shared game info from a reply,
 * creating that object if none exists. It then files the object under its game name and signals
 * GameInfoActivity with code 1.
 */
package com.quaberio.mina;

import com.quaberio.alarm.GameInfoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.GameInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGameContext extends State {
    public void handle(int cmd, String inString) {
        System.out.println("get client gamecontext!");
        try {
            JSONObject jsonObject = new JSONObject(inString);
            // This reply does not set the game name used as the map key below; GetGameDes sets it
            // when it builds gameinfo.
            if (TimeData.getInstance().gameinfo == null) {
                TimeData.getInstance().gameinfo = new GameInfo();
            }
            TimeData.getInstance().gameinfo.setGamecontext(jsonObject.getString("gamecontext"));
            String moreimgs = jsonObject.getString("gameimg");
            System.out.println("gameimg:" + moreimgs);
            // "gameimg" arrives as a string holding a JSON array
            JSONArray imgs = new JSONArray(moreimgs);
            // The array is sized to the reply's image count, so an empty "gameimg" array gives a
            // zero-length image list.
            TimeData.getInstance().gameinfo.setMoreimg(new String[imgs.length()]);
            System.out.println("img length:" + imgs.length());
            for (int i = 0; i < imgs.length(); i++) {
                TimeData.getInstance().gameinfo.getMoreimg()[i] = imgs.getString(i);
            }
            TimeData.getInstance().gameinfobyname.put(TimeData.getInstance().gameinfo.getGamename(),
                    TimeData.getInstance().gameinfo);
            GameInfoActivity.handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
