package com.quaberio.alarm;

import android.graphics.Bitmap;

import com.quaberio.check.ApplicationInfo;
import com.quaberio.downlist.DownManager_info;
import com.quaberio.dto.GameInfo;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.dto.QiangHao;
import com.quaberio.mina.SocketClient;
import com.quaberio.model.ADData;
import com.quaberio.model.GameDes;
import com.quaberio.model.GameManagement;
import com.quaberio.model.GameMessage;
import com.quaberio.model.GameNews;
import com.quaberio.model.Guild;
import com.quaberio.model.MyApkInfo;
import com.quaberio.model.ReMenWangYou;
import com.quaberio.model.ShouCang;
import com.quaberio.model.Task;
import com.quaberio.model.TaskCoinLog;
import com.quaberio.model.TaskInfo;
import com.quaberio.util.UuidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局数据: the one place the server replies (the mina States) leave their results for the screens.
 */
public class TimeData {

	private static final TimeData instance = new TimeData();

	public static TimeData getInstance() {
		return instance;
	}

	// 连接: SocketClient; StateContext resets resendtimes, MyError compares it with resendmax
	public SocketClient androidclient = new SocketClient();
	public int resendtimes;
	public int resendmax = 3;
	public boolean islogin;
	// Web base for relative image paths (URLImageParser); the property gameserver.web points it elsewhere
	public String server = System.getProperty("gameserver.web", "http://gameserver.example/");

	// Set by the Application (ExampleApplication)
	public UuidUtil uuidutil;
	public DownManager_info downManager_info;

	// GetConfig
	public int showad;
	public String paceagename;
	public String gamepic;
	public String gamename;

	// GetADS
	public List<ADData> ads = new ArrayList<ADData>();
	public boolean isshowad;

	// 星币: GetXMCoin, Bind, GetAddCoin, ReturnYanZheng, GetLimitCardInfo, GetLastTime
	public int xmcoin;
	public int addxmcoin;
	public int bindtype;
	public String info;
	public boolean isxmget;
	public String needday;

	// 开服列表: GetKaiFuList, UpdataKaiFuMessage, GetSFKaiFuList, UpdataSFKaiFuMessage
	public List<KaiFuMessage> kaifulist = new ArrayList<KaiFuMessage>();
	public List<KaiFuMessage> shouyoulist = new ArrayList<KaiFuMessage>();
	public List<KaiFuMessage> yeyoulist = new ArrayList<KaiFuMessage>();
	public boolean isyekflistover;
	public boolean isshoukflistover;
	public int showtype;
	public List<KaiFuMessage> sfkflist = new ArrayList<KaiFuMessage>();
	public boolean issflistover;

	// 抢号: GetQiangHao, UpdataQiangHao, GetLimitQiangHao, UpdataLimitQiangHao, GetSameQH, GetCardInfo, ReturnYanZheng
	public List<QiangHao> qianghaolist = new ArrayList<QiangHao>();
	public boolean isqhover;
	public List<QiangHao> limitqianghaolist = new ArrayList<QiangHao>();
	public boolean islimitqhover;
	public List<QiangHao> samelist = new ArrayList<QiangHao>();
	public String cardinfo;
	// Set by the gift-code screens; read by GetQiangHaoInfo, GetGameDes, GetCardInfo, ReturnYanZheng
	public int pageindex;
	public String qhgamename;

	// 搜索: SearchGame, SearchList, SearchGift, SearchGiftLimit
	public List<KaiFuMessage> searchlist = new ArrayList<KaiFuMessage>();
	public List<KaiFuMessage> searchpage = new ArrayList<KaiFuMessage>();
	public List<QiangHao> searchgift = new ArrayList<QiangHao>();
	public int searchid;
	public boolean issxqhover;

	// 游戏详情: GetGameDes, UpdataGameDes, GetGameContext, GetQiangHaoInfo
	public GameInfo gameinfo;
	public List<GameDes> gamedes = new ArrayList<GameDes>();
	public Map<String, GameInfo> gameinfobyname = new HashMap<String, GameInfo>();
	public Map<String, List<GameDes>> gdsbyname = new HashMap<String, List<GameDes>>();

	// 开服信息: GetGameMessage, UpdataGameMessage
	public List<GameMessage> gamemessage = new ArrayList<GameMessage>();

	// 新闻: GetXinWenList, UpdataGetXinWen, GetXinWenInfo
	public List<GameNews> xinwenlist = new ArrayList<GameNews>();
	public boolean isxwover;
	public Map<String, List<GameNews>> xwsbyname = new HashMap<String, List<GameNews>>();
	public GameNews xinwen = new GameNews();

	// 攻略: GetGongLue, UpdataGetGongLue, GetGongLueInfo
	public List<GameNews> gongluelist = new ArrayList<GameNews>();
	public boolean isgonglueover;
	public Map<String, List<GameNews>> gnsbyname = new HashMap<String, List<GameNews>>();
	public GameNews gonglue = new GameNews();

	// 热门网游: GetReMenWangYou, UpdataReMenWangYou, GetXinWenInfo; PuBuActivity fills defuleimgs
	public List<ReMenWangYou> remens = new ArrayList<ReMenWangYou>();
	public boolean isremenover;
	public boolean ispubuxinwen;
	public String ReMenContent;
	public Bitmap[] defuleimgs = new Bitmap[5];

	// 公会: GetGuildList, UpdataGuildList
	public List<Guild> ghlist = new ArrayList<Guild>();
	public boolean isghover;

	// 游戏管理: GetMGame, UpdataMGameList; DownManager_info keeps downingMap
	public List<GameManagement> gmlist = new ArrayList<GameManagement>();
	public boolean isgmover;
	public Map<String, GameManagement> downingMap = new HashMap<String, GameManagement>();

	// 任务: GetTask, GetTaskInfo, GetComTaskDo, GetCoinLogList
	public List<Task> tasklist = new ArrayList<Task>();
	public TaskInfo taskinfo;
	public int comtaskxmcoin;
	public String comtaskxminfo;
	public List<TaskCoinLog> loglist = new ArrayList<TaskCoinLog>();

	// 收藏: GetSCList
	public List<ShouCang> dylist = new ArrayList<ShouCang>();

	// GetAppsList
	public List<MyApkInfo> apklist = new ArrayList<MyApkInfo>();

	// CheckAppUpdate
	public List<ApplicationInfo> needUpdateapps = new ArrayList<ApplicationInfo>();

	// 通知: NotificationUtil
	public int timenotice;
	public List<Long> myloveid = new ArrayList<Long>();
	public long delid;

	// 微信分享: WXEntryActivity; iswx starts true so the first success reports "weixint"
	public boolean isrenwufenxiang;
	public boolean iswx = true;
}
