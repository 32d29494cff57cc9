package com.quaberio.mina;

import com.quaberio.alarm.TimeData;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes a command code to its registered State.
 */
public class StateContext {
	/**
	 * Filled once when the class loads. Each handler is one shared instance, reused by every
	 * StateContext.
	 */
	public static Map<Integer, State> context = new HashMap<Integer, State>();

	static {
		context.put(2001, new GetGameMessage());
		context.put(2002, new GetGameDes());
		context.put(2003, new UpdataGameMessage());
		context.put(2004, new UpdataGameDes());
		context.put(2005, new GetKaiFuList());
		context.put(2006, new UpdataKaiFuMessage());
		context.put(2008, new GetGongLue());
		context.put(2009, new GetGongLueInfo());
		
		// 9001 is the fallback for unknown or failing commands, and handle depends on this entry
		// being present.
		context.put(9001, new MyError());		
		context.put(2010, new UpdataGetGongLue());
		context.put(2011, new GetGameContext());
		context.put(2012, new SearchGame());
		context.put(2013, new AddInterestNum());
		context.put(2014, new AddPrepareNum());
		context.put(2015, new AddLiuyan());
		context.put(2016, new GetQiangHao());
		context.put(2017, new UpdataQiangHao());
		context.put(2018, new GetQiangHaoInfo());
		context.put(2019, new GetXinWenList());
		context.put(2021, new UpdataGetXinWen());
		context.put(2020, new GetXinWenInfo());
		context.put(2022, new GetCardInfo());
		//添加抢号或者开服的兴趣数(点击)
		context.put(2023, new AddQHInterestNum());
		context.put(2024, new GetReMenWangYou());
		context.put(2025, new UpdataReMenWangYou());
		/*公会*/
		context.put(3001, new GetGuildList());
		context.put(3002, new UpdataGuildList());
		context.put(3003, new GetMGame());
		context.put(3004, new UpdataMGameList());
		
		//添加金币模块
		context.put(4001, new GetAddCoin());
		context.put(1104, new GetXMCJList());
		context.put(1105, new GetXMCJ());
		context.put(4003, new GetXMCoin());
		context.put(4004, new GetLimitQiangHao());
		context.put(4005, new UpdataLimitQiangHao());
		context.put(4006, new GetLimitCardInfo());
		
		/*最后更新时间*/
		
		context.put(5001, new GetLastTime());
		//绑定手机
		context.put(6001, new Bind());
		context.put(7003, new GetQHYanZheng());
		context.put(7004, new ReturnYanZheng());
		//获得每日奖励结果
		context.put(7005, new GetDayJL());
		context.put(7006, new GetADS());
		
		//搜索礼包
		context.put(8006, new SearchGift());
		context.put(2101, new GetSameQH());
		// 9008 is SearchList; 2012 is a separate handler.
		context.put(9008, new SearchList());
		
		context.put(8001, new GetTask());
		context.put(8003, new GetTaskInfo());
		context.put(8004, new GetAcceptTask());
		//获得完成任务结果
		context.put(8005, new GetComTaskDo());
		
		context.put(9009, new GetConfig());
		
		//金币记录
		context.put(8008, new GetCoinLogList());
		context.put(8009, new GetAppsList());
		
		context.put(8011, new GetSFKaiFuList());
		context.put(8012, new UpdataSFKaiFuMessage());
		//1102 获得收藏列表
		context.put(1102, new GetSCList());
		//1103客户端发送收藏更新信息
		context.put(1103, new addShouCang());
		//1101客户端发送添加收藏信息
		context.put(1101, new addShouCang());
	}

	private int command;

	/**
	 * Leaves command at 0, which has no entry, so handle ends up in the 9001 handler.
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
			// Any command other than 9001 resets the resend counter before dispatch, even one with
			// no handler.
			if (this.command != 9001) {
				TimeData.getInstance().resendtimes = 0;
			}
			// HashMap.get returns null for an unregistered code. The NullPointerException from the
			// call below then routes to 9001.
			state = context.get(this.command);
		} catch (Exception e) {
			this.command = 9001;
			state = context.get(9001);
		}
		try {
			// The command is passed along so one handler instance can serve several codes.
			state.handle(this.command, content);
		} catch (Exception e) {
			// The field is overwritten, so later calls on this object also go to 9001 and skip the
			// resend reset.
			this.command = 9001;
			State errorState = context.get(9001);
			// An exception thrown by the error handler itself is not caught here.
			errorState.handle(this.command, content);
		}

	}
}
