package com.quaberio.mina;

/**
 * Command codes, grouped by leading digit. Each value must stay unique, since two equal codes
 * cannot be told apart by value.
 */
public class Command {

	public final static int USER_LOGON = 1001; //用户登录标识
	public final static int REGIST = 1002; //注册
	
	public final static int GET_GAMEMESSAGE = 2001; //游戏列表标识
	public final static int GET_GAMEDES = 2002; //获取游戏详情
	public final static int UPDATA_GAMEMESSAGE = 2003; //获取游戏列表
	public final static int UPDATA_GAMEDES = 2004; //获取游戏详情
	public final static int GET_KAIFULIST = 2005; //获取开服列表
	public final static int UPDATA_KAIFULIST = 2006; //获取开服列表
	public final static int GET_NEWS = 2007; //获取新闻列表
	public final static int GET_GONGLUELIST = 2008; //获取攻略列表
	/**
	 * Numbering here does not follow declaration order: 2010 is this update command, while 2009 is
	 * the detail request below.
	 */
	public final static int UPDATA_GONGLUELIST = 2010; //获取攻略列表
	public final static int GET_GONGLUEINFO = 2009; //获取攻略详情
	public final static int GET_GAMECONTEXT = 2011; //获取游戏简介
	public final static int SEARCH_GAME = 2012; //查询游戏
	public final static int ADD_INTERESTNUM = 2013; //关注人数变化
	public final static int ADD_PREPARENUM = 2014; //准备人数变化
	public final static int ADD_LIUYAN = 2015; //留言
	public final static int GET_QIANGHAO = 2016; //抢号列表
	public final static int UPDATA_QIANGHAO = 2017; //抢号列表
	public final static int GET_QIANGHAOINFO = 2018; //抢号详情
	public final static int GET_XINWENLIST = 2019; //新闻列表
	/**
	 * Same pattern as above: the list update is 2021 and the content request is 2020.
	 */
	public final static int UPDATA_XINWENLIST = 2021; //新闻列表
	public final static int GET_XINWENINFO = 2020; //新闻内容
	public final static int GET_CARDINFO = 2022; //账号密码
	public final static int ADD_QHINTERESTNUM = 2023; //感兴趣人数
	public final static int GET_REMENWANGYOU = 2024; //热门网游
	public final static int UPDATA_REMENWANGYOU = 2025; //热门网游
	
	/**
	 * Declared out of numeric order; the guild codes 3001 and 3002 come below.
	 */
	public final static int GET_MGAME = 3003; //获取手机游戏列表
	public final static int UPDATA_MGAME = 3004; //获取手机游戏
	public final static int GET_GUILD = 3001; //获取公会
	public final static int UPDATA_GUILD = 3002; //获取公会

	public final static int ADD_COIN = 4001; //增加金币
	public final static int USE_COIN = 4002; //减少金币
	public final static int GET_COIN = 4003; //获取金币
	public final static int GET_LIMITLIST = 4004; //限免
	public final static int UPDATA_LIMITLIST = 4005; //限免
	public final static int GET_LIMITCARDINFO = 4006; //限免
	
	public final static int GET_NOTICE = 7001; //获取通知
	public final static int NEW_GETGIFT = 7002; //新手领取礼包
	public final static int QHYANZHENG = 7003; //抢号验证
	public final static int RETURNYANZHENG = 7004; //返现验证
	public final static int GETDAYJL = 7005; //获取每日金币
	public final static int GETADS = 7006; //获取广告
	public final static int AddTuiGuang = 7007; //统计推广
	
	public final static int GETTASKLIST = 8001; //获取任务列表
	public final static int GETTASKINFO = 8002; //获取任务信息
	public final static int GETTASKINFO2 = 8003; //获取任务信息
	public final static int ACCEPTTASK = 8004; //接受任务
	public final static int COMTASK = 8005; //完成任务
	public final static int SEARCH_GIFT = 8006; //搜索礼包
	public final static int GET_COINLOG = 8008; //获取金币流水
	public final static int GET_APKLIST = 8009; //获取应用列表
	public final static int GET_SHOUFA = 8011; //获取首发列表
	public final static int UPDATA_SFLIST = 8012; //获取首发列表
	
	/**
	 * These 11xx codes sit apart from 1001 and 1002 above; 1101 to 1103 are declared after 1104 to
	 * 1106.
	 */
	public final static int GET_CJLIST = 1104; //获取抽奖列表
	public final static int DO_CJ = 1105; //获取抽奖结果
	public final static int DOWN_LOG = 1106; //下载记录
	public final static int ADD_SHOUCANG = 1101; //添加收藏
	public final static int GET_SHOUCANG = 1102; //获取收藏
	public final static int REMOVE_SHOUCANG = 1103; //删除收藏

	public final static int BIND_IMEI = 6001 ; //绑定
	
	/**
	 * 2101 lies outside the 2001 to 2025 run above.
	 */
	public final static int GET_SAMEQH = 2101 ; //相似抢号
	
	public final static int GET_LASTTIME = 5001; //获取上次时间
	
	public final static int ERROR_COMMAND = 9001; //错误
	public final static int HEARTBEAT = 9002; //心跳
	
	public final static int SEARCHPAGE = 9008; //查找页面
	public final static int GETCONFIG = 9009; //获取配置
	
	
}
