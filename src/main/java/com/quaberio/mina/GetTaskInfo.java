package com.quaberio.mina;

import com.quaberio.alarm.MTaskHallActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.TaskData;
import com.quaberio.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取任务列表详细信息 返回
public class GetTaskInfo extends State{
	public void handle(int command,String content){
		// Cleared first, so a parse failure leaves taskinfo null rather than the previous entry,
		// and message 2 is not sent.
		TimeData.getInstance().taskinfo=null;
		try {
			JSONObject jsonarray=new JSONObject(content).getJSONObject("taskinfo");
			TaskInfo ti=new TaskInfo();
			ti.setId(jsonarray.getInt("id"));
			ti.setSize(jsonarray.getString("size"));
			ti.setGameinfo(jsonarray.getString("gameinfo"));
			JSONArray jsonarrayb=jsonarray.getJSONArray("tasks");
			List<TaskData> taskdatacc=new ArrayList<TaskData>();
			for(int i=0;i<jsonarrayb.length();i++){
				TaskData ti2=new TaskData();
				ti2.setId(jsonarrayb.getJSONObject(i).getInt("id"));
				ti2.setName(jsonarrayb.getJSONObject(i).getString("name"));
				ti2.setCoin(jsonarrayb.getJSONObject(i).getInt("coin"));
				ti2.setInfo(jsonarrayb.getJSONObject(i).getString("info"));
				ti2.setState(jsonarrayb.getJSONObject(i).getInt("state"));
				taskdatacc.add(ti2);
			}
			// The cast holds because taskdatacc is built as an ArrayList above.
			ti.setTasks((ArrayList<TaskData>)taskdatacc);
			TimeData.getInstance().taskinfo=ti;
			MTaskHallActivity.sendHandlerMessage2(2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
