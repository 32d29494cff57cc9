/*
 * Rebuilds the shared task list from a server reply. It empties TimeData's tasklist and adds one
 * Task per entry of the tasks array. It then gives each task an icon from the local image cache
 * or, when the cache has none, downloads the image, rounds its corners with radius 10 and saves it
 * under its image name. MTaskHallActivity gets message 1 only after every icon has been handled.
 */
package com.quaberio.mina;

import android.graphics.Bitmap;

import com.quaberio.alarm.MTaskHallActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.model.Task;
import com.quaberio.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取任务列表返回
public class GetTask extends State{
	public void handle(int command,String content){
		System.out.println("get mtask!");
		// The list is cleared before parsing, so a malformed reply leaves it empty or partly
		// filled and no message is posted.
		TimeData.getInstance().tasklist.removeAll(TimeData.getInstance().tasklist);
		try {
			JSONArray jsonarray=new JSONObject(content).getJSONArray("tasks");
			for(int i=0;i<jsonarray.length();i++){
				Task ts=new Task();
				ts.setId(jsonarray.getJSONObject(i).getInt("id"));
				ts.setTitle(jsonarray.getJSONObject(i).getString("title"));
				ts.setImgurl(Tools.checkHttp(jsonarray.getJSONObject(i).getString("imgurl")));
				ts.setXmcoin(jsonarray.getJSONObject(i).getInt("xmcoin"));
				ts.setContent(jsonarray.getJSONObject(i).getString("content"));
				TimeData.getInstance().tasklist.add(ts);
			}
			for(Task ts:TimeData.getInstance().tasklist){
				String imagename=Tools.getImageName(ts.getImgurl());
				if(!"".equalsIgnoreCase(imagename)){
					Bitmap tembitmap=Tools.ReadBitmap(imagename);
					if(tembitmap!=null){
						ts.setGameicon(tembitmap);
					}else{
						Bitmap tembitmap1=Tools.toRoundCorner(Tools.getHttpBitmap(ts.getImgurl()),10);
						Tools.saveFile(tembitmap1,Tools.getImageName(ts.getImgurl()));
						ts.setGameicon(tembitmap1);
					}
				}
			}
			MTaskHallActivity.sendHandlerMessage2(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
