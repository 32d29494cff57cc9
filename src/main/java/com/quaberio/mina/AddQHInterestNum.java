/*
 * Overwrites interestnum on cached qianghaolist items, matched by numeric id rather than by name.
 * A missing id or count throws before any item changes.
 */
package com.quaberio.mina;

import com.quaberio.alarm.TimeData;
import com.quaberio.dto.QiangHao;

import org.json.JSONException;
import org.json.JSONObject;

public class AddQHInterestNum extends State {

	@Override
	public void handle(int command, String content) {
		System.out.println("add qh interest num!");
		try {
			JSONObject jsonObject = new JSONObject(content);
			long id = jsonObject.getLong("id");
			long num = jsonObject.getLong("interestnum");
			for(QiangHao qh : TimeData.getInstance().qianghaolist){
				// Compares primitive longs, and every item sharing the id is updated.
				if(qh.getId() == id){
					qh.setInterestnum(num);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
