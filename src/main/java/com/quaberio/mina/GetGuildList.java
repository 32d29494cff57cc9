/*
 * Replaces TimeData's guild list with the "ghs" entries of a reply, one Guild per entry, and
 * stores whether the list is complete. Each guild with a usable picture name then gets its picture
 * from the local cache, or from its URL with the result saved to the cache. QiangHaoActivity's
 * handler is then sent message 25.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;
import android.os.Message;

import com.quaberio.alarm.QiangHaoActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.Guild;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGuildList extends State {

    public void handle(int cmd, String inString) {
        System.out.println("get guilslist!");
        // Cleared before parsing, so a malformed reply leaves the list empty and sends no message.
        TimeData.getInstance().ghlist.removeAll(TimeData.getInstance().ghlist);
        try {
            JSONObject jsonObject = new JSONObject(inString);
            TimeData.getInstance().isghover = jsonObject.getBoolean("isghover");
            JSONArray jsonarray = jsonObject.getJSONArray("ghs");
            for (int i = 0; i < jsonarray.length(); i++) {
                Guild gh = new Guild();
                gh.setId(jsonarray.getJSONObject(i).getLong("id"));
                gh.setTypeid(jsonarray.getJSONObject(i).getInt("typeid"));
                gh.setTime(jsonarray.getJSONObject(i).getLong("time"));
                gh.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
                gh.setQq(jsonarray.getJSONObject(i).getString("qq"));
                gh.setTitle(jsonarray.getJSONObject(i).getString("title"));
                gh.setAreaname(jsonarray.getJSONObject(i).getString("areaname"));
                gh.setGonghuiname(jsonarray.getJSONObject(i).getString("gonghuiname"));
                gh.setSlogan(jsonarray.getJSONObject(i).getString("slogan"));
                gh.setWeight(jsonarray.getJSONObject(i).getInt("weight"));

                TimeData.getInstance().ghlist.add(gh);
            }
            for (Guild gh : TimeData.getInstance().ghlist) {
                String imagename = Tools.getImageName(gh.getPicurl());
                // A guild whose picture URL yields an empty image name is skipped: no cache lookup
                // or download is made, and no picture is set for it here.
                if (!"".equalsIgnoreCase(imagename)) {
                    Bitmap tembitmap = Tools.ReadBitmap(imagename);
                    if (tembitmap != null) {
                        gh.setGhpic(tembitmap);
                    } else {
                        Bitmap tembitmap1 = Tools.getHttpBitmap(gh.getPicurl());
                        Tools.saveFile(tembitmap1, Tools.getImageName(gh.getPicurl()));
                        gh.setGhpic(tembitmap1);
                    }
                }
            }
            // The message follows the picture pass, so by the time it is sent, each guild with a
            // picture name has its bitmap set.
            if (QiangHaoActivity.handler != null) {
                Message m = new Message();
                m.what = 25;
                QiangHaoActivity.handler.sendMessage(m);
            } else {
                System.out.println("send false!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
