/*
 * Sends an incoming command code and its content string to the State registered for that code. A
 * static HashMap, built once when the class loads, holds one shared handler instance per command
 * constant. Each StateContext object carries a single command, and its handle method looks up that
 * handler and runs it. Because handlers are shared, any fields they hold persist across calls.
 * Failures during lookup or handling are routed to the handler registered under
 * Command.ERROR_COMMAND.
 */
package com.quaberio.mina;

import com.quaberio.alarm.TimeData;

import java.util.HashMap;
import java.util.Map;

public class StateContext {
	/**
	 * A later put with an equal key replaces the earlier handler, so each command constant needs a
	 * distinct value to keep its own handler; REMOVE_SHOUCANG and ADD_SHOUCANG get two separate
	 * addShouCang instances.
	 */
	public static Map<Integer, State> context = new HashMap<Integer, State>();

	static {
		context.put(Command.GET_GAMEMESSAGE, new GetGameMessage());
		context.put(Command.GET_GAMEDES, new GetGameDes());
		context.put(Command.UPDATA_GAMEMESSAGE, new UpdataGameMessage());
		context.put(Command.UPDATA_GAMEDES, new UpdataGameDes());
		context.put(Command.GET_KAIFULIST, new GetKaiFuList());
		context.put(Command.UPDATA_KAIFULIST, new UpdataKaiFuMessage());
		context.put(Command.GET_GONGLUELIST, new GetGongLue());
		context.put(Command.GET_GONGLUEINFO, new GetGongLueInfo());
		
		context.put(Command.ERROR_COMMAND, new MyError());		
		context.put(Command.UPDATA_GONGLUELIST, new UpdataGetGongLue());
		context.put(Command.GET_GAMECONTEXT, new GetGameContext());
		context.put(Command.SEARCH_GAME, new SearchGame());
		context.put(Command.ADD_INTERESTNUM, new AddInterestNum());
		context.put(Command.ADD_PREPARENUM, new AddPrepareNum());
		context.put(Command.ADD_LIUYAN, new AddLiuyan());
		context.put(Command.GET_QIANGHAO, new GetQiangHao());
		context.put(Command.UPDATA_QIANGHAO, new UpdataQiangHao());
		context.put(Command.GET_QIANGHAOINFO, new GetQiangHaoInfo());
		context.put(Command.GET_XINWENLIST, new GetXinWenList());
		context.put(Command.UPDATA_XINWENLIST, new UpdataGetXinWen());
		context.put(Command.GET_XINWENINFO, new GetXinWenInfo());
		context.put(Command.GET_CARDINFO, new GetCardInfo());
		//添加抢号或者开服的兴趣数(点击)
		context.put(Command.ADD_QHINTERESTNUM, new AddQHInterestNum());
		context.put(Command.GET_REMENWANGYOU, new GetReMenWangYou());
		context.put(Command.UPDATA_REMENWANGYOU, new UpdataReMenWangYou());
		/*公会*/
		context.put(Command.GET_GUILD, new GetGuildList());
		context.put(Command.UPDATA_GUILD, new UpdataGuildList());
		context.put(Command.GET_MGAME, new GetMGame());
		context.put(Command.UPDATA_MGAME, new UpdataMGameList());
		
		//添加金币模块
		context.put(Command.ADD_COIN, new GetAddCoin());
		context.put(Command.GET_CJLIST, new GetXMCJList());
		context.put(Command.DO_CJ, new GetXMCJ());
		context.put(Command.GET_COIN, new GetXMCoin());
		context.put(Command.GET_LIMITLIST, new GetLimitQiangHao());
		context.put(Command.UPDATA_LIMITLIST, new UpdataLimitQiangHao());
		context.put(Command.GET_LIMITCARDINFO, new GetLimitCardInfo());
		
		/*最后更新时间*/
		
		context.put(Command.GET_LASTTIME, new GetLastTime());
		//绑定手机
		context.put(Command.BIND_IMEI, new Bind());
		context.put(Command.QHYANZHENG, new GetQHYanZheng());
		context.put(Command.RETURNYANZHENG, new ReturnYanZheng());
		//获得每日奖励结果
		context.put(Command.GETDAYJL, new GetDayJL());
		context.put(Command.GETADS, new GetADS());
		
		//搜索礼包
		context.put(Command.SEARCH_GIFT, new SearchGift());
		context.put(Command.GET_SAMEQH, new GetSameQH());
		context.put(Command.SEARCHPAGE, new SearchList());
		
		context.put(Command.GETTASKLIST, new GetTask());
		context.put(Command.GETTASKINFO2, new GetTaskInfo());
		context.put(Command.ACCEPTTASK, new GetAcceptTask());
		//获得完成任务结果
		context.put(Command.COMTASK, new GetComTaskDo());
		
		context.put(Command.GETCONFIG, new GetConfig());
		
		//金币记录
		context.put(Command.GET_COINLOG, new GetCoinLogList());
		context.put(Command.GET_APKLIST, new GetAppsList());
		
		context.put(Command.GET_SHOUFA, new GetSFKaiFuList());
		context.put(Command.UPDATA_SFLIST, new UpdataSFKaiFuMessage());
		//1102 获得收藏列表
		context.put(Command.GET_SHOUCANG, new GetSCList());
		//1103客户端发送收藏更新信息
		context.put(Command.REMOVE_SHOUCANG, new addShouCang());
		//1101客户端发送添加收藏信息
		context.put(Command.ADD_SHOUCANG, new addShouCang());
	}

	private int command;

	/**
	 * Leaves command at its default 0, so handle looks up key 0.
	 */
	public StateContext() {
		
	}
	
	public StateContext(int command) {
		this.command = command;
	}

	// Unknown or failing commands fall back to the error handler (9001)
	public void handle(String content) {
		State state;
		try {
			// resendtimes is reset for every command except ERROR_COMMAND, so running the error
			// path does not clear the retry count.
			if (this.command != Command.ERROR_COMMAND) {
				TimeData.getInstance().resendtimes = 0;
			}
			// For an unregistered code HashMap.get returns null rather than throwing; the
			// state.handle call below then throws NullPointerException, and the second catch sends
			// the content to the error handler.
			state = context.get(this.command);
		} catch (Exception e) {
			// Reached only if something in the lookup block throws, for example
			// TimeData.getInstance().
			this.command = Command.ERROR_COMMAND;
			state = context.get(Command.ERROR_COMMAND);
		}
		try {
			state.handle(this.command, content);
		} catch (Exception e) {
			// Any exception from the handler, even one thrown after it has changed shared data,
			// reruns the same content through the error handler. The object's command remains
			// ERROR_COMMAND afterwards, and an exception from the error handler itself propagates
			// to the caller.
			this.command = Command.ERROR_COMMAND;
			State errorState = context.get(Command.ERROR_COMMAND);
			errorState.handle(this.command, content);
		}

	}
}
