/*
 * Replaces TimeData's game message list with the entries of a reply's "gamemessage" array, one
 * GameMessage per entry, and then gives each message its icon. Each icon comes from the local
 * image cache when present; otherwise it is taken from the picture URL and saved to the cache.
 * Once every icon is set, GameAlarmLogo's handler gets message 2.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.GameAlarmLogo;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.GameMessage;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGameMessage extends State {

    public void handle(int cmd, String inString) {
        System.out.println("get client gamemessage!");

        // Clearing before parsing means a reply that fails to parse leaves the list empty.
        TimeData.getInstance().gamemessage.removeAll(TimeData.getInstance().gamemessage);
        System.out.println("client:" + inString);
        try {
            JSONObject jsonObject = new JSONObject(inString);
            JSONArray jsonarray = jsonObject.getJSONArray("gamemessage");
            System.out.println("size:" + jsonarray.length());
            for (int i = 0; i < jsonarray.length(); i++) {
                // These two reads only log, but a missing key here throws and ends the loop before
                // this entry is added, keeping only the entries read so far.
                System.out.println("name:" + jsonarray.getJSONObject(i).getString("picurl"));
                System.out.println("kftime:" + jsonarray.getJSONObject(i).getLong("kftime"));

                GameMessage temgms = new GameMessage();
                temgms.setGamename(jsonarray.getJSONObject(i).getString("gamename"));
                temgms.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
                temgms.setGamedes(jsonarray.getJSONObject(i).getString("gamedes"));
                temgms.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
                temgms.setOperation(jsonarray.getJSONObject(i).getString("operation"));
                temgms.setTheme(jsonarray.getJSONObject(i).getString("theme"));
                temgms.setPicture(jsonarray.getJSONObject(i).getString("picture"));
                temgms.setGamebigtype(jsonarray.getJSONObject(i).getString("gamebigtype"));
                temgms.setId(jsonarray.getJSONObject(i).getLong("id"));
                TimeData.getInstance().gamemessage.add(temgms);
            }
            // Icons are set in a second pass after every entry has parsed, so a bad entry stops
            // the reply before any image work.
            for (GameMessage gms : TimeData.getInstance().gamemessage) {
                String imagename = Tools.getImageName(gms.getPicurl());
                Bitmap tembitmap = Tools.ReadBitmap(imagename);
                if (tembitmap != null) {
                    gms.setGameicon(tembitmap);
                } else {
                    Bitmap tembitmap1 = Tools.getHttpBitmap(gms.getPicurl());
                    Tools.saveFile(tembitmap1, Tools.getImageName(gms.getPicurl()));
                    gms.setGameicon(tembitmap1);
                }
            }

            // Without a handler the list is still filled; only the notice is lost.
            if (GameAlarmLogo.handler != null) {
                Message m = new Message();
                m.what = 2;
                GameAlarmLogo.handler.sendMessage(m);
                System.out.println("login  over!!!");
            } else {
                System.out.println("send false!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
