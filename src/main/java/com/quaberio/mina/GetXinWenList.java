package com.quaberio.mina;

import com.quaberio.alarm.TimeData;
import com.quaberio.alarm.XinWenActivity;
import com.quaberio.model.GameNews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//新闻列表 回复
public class GetXinWenList extends State{
	public void handle(int command,String content){
		System.out.println("get client xinwen!");
		// The list is emptied before parsing, so a bad reply leaves it partly filled and no
		// message is sent.
		TimeData.getInstance().xinwenlist.removeAll(TimeData.getInstance().xinwenlist);
		try {
			JSONObject jsonObject=new JSONObject(content);
			JSONArray jsonarray=jsonObject.getJSONArray("gamexwlist");
			TimeData.getInstance().isxwover=jsonObject.getBoolean("isxwover");
			for(int i=0;i<jsonarray.length();i++){
				GameNews gns=new GameNews();
				gns.setId(jsonarray.getJSONObject(i).getLong("id"));
				gns.setTime(jsonarray.getJSONObject(i).getLong("time"));
				gns.setTitle(jsonarray.getJSONObject(i).getString("title"));
				gns.setFlag(jsonarray.getJSONObject(i).getString("flag"));
				gns.setContext(jsonarray.getJSONObject(i).getString("context"));
				TimeData.getInstance().xinwenlist.add(gns);
			}
			// gameinfo must already be set, or this throws a NullPointerException that the
			// JSONException catch does not handle.
			// A copy, so the next game's reply does not clear this game's entry.
			TimeData.getInstance().xwsbyname.put(TimeData.getInstance().gameinfo.getGamename(), new ArrayList<GameNews>(TimeData.getInstance().xinwenlist));
			XinWenActivity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
