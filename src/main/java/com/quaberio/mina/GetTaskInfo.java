/*
 * Parses the taskinfo object of a reply into a TaskInfo with its list of TaskData entries,
 * publishes it as TimeData's taskinfo, then posts message 2 to MTaskHallActivity.
 */
package com.quaberio.mina;

import com.quaberio.alarm.MTaskHallActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.TaskData;
import com.quaberio.model.TaskInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取任务列表详细信息 返回
public class GetTaskInfo extends State{
	public void handle(int command,String content){
		// taskinfo is reset first and assigned only after every field and task has parsed. On a
		// JSONException it stays null and message 2 is not sent.
		TimeData.getInstance().taskinfo=null;
		try {
			JSONObject jsonobj=new JSONObject(content).getJSONObject("taskinfo");
			TaskInfo ti=new TaskInfo();
			ti.setId(jsonobj.getInt("id"));
			ti.setSize(jsonobj.getString("size"));
			ti.setGameinfo(jsonobj.getString("gameinfo"));
			JSONArray jsonarray=jsonobj.getJSONArray("tasks");
			ArrayList<TaskData> taskdatas=new ArrayList<TaskData>();
			for(int i=0;i<jsonarray.length();i++){
				TaskData td=new TaskData();
				td.setId(jsonarray.getJSONObject(i).getInt("id"));
				td.setName(jsonarray.getJSONObject(i).getString("name"));
				td.setCoin(jsonarray.getJSONObject(i).getInt("coin"));
				td.setInfo(jsonarray.getJSONObject(i).getString("info"));
				td.setState(jsonarray.getJSONObject(i).getInt("state"));
				taskdatas.add(td);
			}
			ti.setTasks(taskdatas);
			TimeData.getInstance().taskinfo=ti;
			MTaskHallActivity.sendHandlerMessage2(2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
