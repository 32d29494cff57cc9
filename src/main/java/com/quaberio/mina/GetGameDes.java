/*
 * Rebuilds the shared game info from a game-details reply. The "gameinfo" object becomes a new
 * GameInfo, and each "gamedes" entry becomes a GameDes kept both in a local list and in TimeData's
 * shared list. The game icon is then read from the local image cache, or fetched and cached, and
 * the info and a copy of the entries are filed under the game name. Last, pageindex picks the
 * receivers: page 1 wakes the KaiFuInfoActivity and GameInfoActivity handlers, and any other page
 * sends the local list to QH_KF_InfoActivity in message 1.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.GameInfoActivity;
import com.quaberio.alarm.KaiFuInfoActivity;
import com.quaberio.alarm.QH_KF_InfoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.GameInfo;
import com.quaberio.model.GameDes;
import com.quaberio.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGameDes extends State {
    public void handle(int cmd, String inString) {
        System.out.println("get client gamedes!");
        // The shared list is emptied before parsing, so a malformed reply leaves it empty rather
        // than holding the previous game's entries.
        TimeData.getInstance().gamedes.removeAll(TimeData.getInstance().gamedes);
        try {
            JSONObject jsonObject = new JSONObject(inString);
            JSONObject jsonobj = jsonObject.getJSONObject("gameinfo");
            // A new object replaces the old one, so fields that GetGameContext filled for the
            // previous game are not carried over.
            TimeData.getInstance().gameinfo = new GameInfo();
            TimeData.getInstance().gameinfo.setGamebigtype(jsonobj.getString("gamebigtype"));
            TimeData.getInstance().gameinfo.setTheme(jsonobj.getString("theme"));
            TimeData.getInstance().gameinfo.setPicture(jsonobj.getString("picture"));
            TimeData.getInstance().gameinfo.setPicurl(jsonobj.getString("picurl"));
            TimeData.getInstance().gameinfo.setOperation(jsonobj.getString("operation"));
            TimeData.getInstance().gameinfo.setKfnum(jsonobj.getInt("kfnum"));
            TimeData.getInstance().gameinfo.setGamename(jsonobj.getString("gamename"));
            TimeData.getInstance().gameinfo.setTypeid(jsonobj.getInt("typeid"));
            TimeData.getInstance().gameinfo.setIsover(jsonobj.getBoolean("isover"));
            TimeData.getInstance().gameinfo.setLoginurl(jsonobj.getString("loginurl"));
            TimeData.getInstance().gameinfo.setSize(jsonobj.getString("size"));
            // optString tolerates a missing "xingji" key, unlike the other getters here, which
            // throw and abort the whole reply.
            TimeData.getInstance().gameinfo.setXingji(jsonobj.optString("xingji"));

            JSONArray jsonarray = jsonObject.getJSONArray("gamedes");

            // temgamedes is a separate list handed to QH_KF_InfoActivity, so that screen keeps its
            // entries when a later reply clears the shared list.
            List<GameDes> temgamedes = new ArrayList<>();
            TimeData.getInstance().gamedes.removeAll(TimeData.getInstance().gamedes);
            for (int i = 0; i < jsonarray.length(); i++) {
                GameDes temgd = new GameDes();
                temgd.setDlname(jsonarray.getJSONObject(i).getString("dlname"));
                temgd.setKftime(jsonarray.getJSONObject(i).getLong("kftime"));
                temgd.setFuname(jsonarray.getJSONObject(i).getString("funame"));
                temgd.setRegisturl(jsonarray.getJSONObject(i).getString("registurl"));
                temgd.setId(jsonarray.getJSONObject(i).getLong("id"));
                temgd.setGifttitle(jsonarray.getJSONObject(i).getString("gifttitle"));
                temgd.setGiftaddress(jsonarray.getJSONObject(i).getString("giftaddress"));
                temgamedes.add(temgd);

                TimeData.getInstance().gamedes.add(temgd);
            }

            String imagename = Tools.getImageName(TimeData.getInstance().gameinfo.getPicurl());
            Bitmap tembitmap = Tools.ReadBitmap(imagename);
            if (tembitmap != null) {
                TimeData.getInstance().gameinfo.setGameicon(tembitmap);
            } else {
                // On a cache miss the bitmap comes from the picture URL and is saved under the
                // same derived name that ReadBitmap was asked for, so later replies for this game
                // can read it back.
                Bitmap tembitmap1 = Tools.getHttpBitmap(TimeData.getInstance().gameinfo.getPicurl());
                Tools.saveFile(tembitmap1, Tools.getImageName(TimeData.getInstance().gameinfo.getPicurl()));
                TimeData.getInstance().gameinfo.setGameicon(tembitmap1);
            }

            TimeData.getInstance().gameinfobyname.put(TimeData.getInstance().gameinfo.getGamename(),
                    TimeData.getInstance().gameinfo);
            // gdsbyname stores a copy of the shared gamedes list, so the next reply's clear leaves
            // this game's entry as it is.
            TimeData.getInstance().gdsbyname.put(TimeData.getInstance().gameinfo.getGamename(),
                    new ArrayList<GameDes>(TimeData.getInstance().gamedes));
            if (TimeData.getInstance().pageindex == 1) {
                KaiFuInfoActivity.handler.sendEmptyMessage(1);
                GameInfoActivity.handler.sendEmptyMessage(3);
            } else {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = temgamedes;
                QH_KF_InfoActivity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
