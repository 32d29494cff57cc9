/*
 * Rebuilds TimeData apklist from the apkinfos array in the server content. The old list is emptied
 * first, then one MyApkInfo is added per element, and MainActivity's handler gets message 6 once
 * every element has been parsed.
 */
package com.quaberio.mina;

import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.MyApkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAppsList extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("get apk list!");
		// Calling removeAll with the list itself empties it, so a reply with 3 elements leaves
		// exactly 3 entries.
		TimeData.getInstance().apklist.removeAll(TimeData.getInstance().apklist);
		try {
			JSONObject jsonobj = new JSONObject(content);
			JSONArray jsonarray = jsonobj.getJSONArray("apkinfos");
			for (int i = 0; i < jsonarray.length(); i++) {
				// Each element must have all eight keys; the first missing one throws, which stops
				// the loop.
				MyApkInfo gns = new MyApkInfo();
				/** 游戏id */
				gns.setId(jsonarray.getJSONObject(i).getInt("id"));
				/** 安装包名称 */
				gns.setApk_name(jsonarray.getJSONObject(i).getString("apk_name"));
				/** 游戏名称 */
				gns.setGame_name(jsonarray.getJSONObject(i).getString("game_name"));
				/** 游戏包名 */
				gns.setPackage_name(jsonarray.getJSONObject(i).getString("package_name"));
				/** 游戏版本 */
				gns.setVersion_name(jsonarray.getJSONObject(i).getString("version_name"));
				/** 游戏别名 */
				gns.setOther_name(jsonarray.getJSONObject(i).getString("other_name"));
				/** 游戏版本号 */
				gns.setVersion_code(jsonarray.getJSONObject(i).getInt("version_code"));
				/** 游戏图片url */
				gns.setPicurl(jsonarray.getJSONObject(i).getString("picurl"));
				TimeData.getInstance().apklist.add(gns);
			}
			// Reached only when every element parsed, so a failure leaves a partly filled list and
			// sends no message 6.
			MainActivity.handler.sendEmptyMessage(6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
