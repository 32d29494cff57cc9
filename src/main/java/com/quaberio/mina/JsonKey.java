/*
 * Shared string constants naming the keys of JSON messages, grouped under comments that name the
 * request or reply using them. Each value is the literal key text, not a display label.
 */
package com.quaberio.mina;

/**
 * 与服务器交互的Json Key
 */

public class JsonKey {

	/**
	 * A value is the exact key text in the JSON, so changing it changes the key that is written or
	 * looked up, not just the Java name. Any code on the other side using the old key would then
	 * no longer match.
	 */
	public static final String USER_ID="userid";

	//PasswordUpdate请求
	public static final String PASSWORD = "password";
	//NameAlert确认修改名字
	public static final String USER_NAME = "username";                //玩家名字
	public static final String LASTLOGIN_TIME = "lastlogintime";  //玩家上次登陆时间
	public static final String EXP = "exp";   //玩家的经验
	//GoldAlert请求   loadHalls请求
	public static final String LEVEL = "level";   //玩家等级
	public static final String GOLD_NUM = "goldnum";  //玩家金币数
	//返回Userinfo信息
	public static final String User_INFO="userinfo";
	public static final String ISLOOK_ON = "islookon";
	public static final String GAME_COIN = "gamecoin";
	public static final String BANKER = "banker";
	public static final String STATE = "state";
	public static final String CHIP = "chip";


	public static final String AVATAR= "avatar";
	public static final String NICK_NAME= "nickname";

	//ReturnUserInfo请求
	public static final String SHANGYOO_COIN = "shangyoocoin";  //商游币
	public static final String CURRBET = "currbet";    //当前下注
	//AllCard请求 ShowCardReq请求
	public static final String CARDS = "cards";  //下发的牌
	//BankerReq请求
	public static final String BREAK_LINE = "breakline";   //破产线
	public static final String ACHIEVEMENT = "achievement";  //抢庄成就次数

	//GameStateNotify
	public static final String CHAIR_ID = "chairid";  //椅子号
	public static final String BET = "bet";    //加注倍数
	public static final String BIG_BLIND = "bigblind";  //大盲注
	public static final String CURCHAIR_NUM = "curchairnum";  //下注椅子号

	//SelBetReqkey
	public static final String MAX_TAKE ="maxtake";//创建房间时的上限
	public static final String MIN_TAKE ="mintake";//创建房间时的下限

	//YAOQING请求回复请求
	public static final String ISCOMPETE = "iscompete";
	//PlayerJinr请求
	public static final String JOIN_TIME = "jointime";


	public static final String HALL = "hall";
	//各种各样的ID
	public static final String USERROOM_ID = "userroomid";
	public static final String ROOM_ID="roomid";
	public static final String CURREXP="currexp";
	/**
	 * ROOM_CARDS has the same value as CARDS, so both refer to one key in a message.
	 */
	public static final String ROOM_CARDS = "cards";
	//RoomAlert返回   Hall请求
	public static final String ROOM_NAME="roomname";
	public static final String ROOM_TYPE = "roomtype";
	public static final String ROOM_INFO = "roominfo";
	public static final String MAXCHAIR_NUM="maxchairnum"; //房间椅子数



	//LoadHalls请求
	public static final String HALL_NAME="hallname";
	public static final String HALL_TYPE="halltype";
	/**
	 * Names and values differ here: HALL_ROOMS stands for the rooms key and HALLROOM_NUM for the
	 * roomnum key.
	 */
	public static final String HALL_ROOMS="rooms";
	public static final String HALLROOM_NUM="roomnum";

	//PlayerAllotChair请求回复请求
	public static final String LOOKON_NUM = "lookonnum";
	//游戏状态
	public static final String GAMESTATE = "gamestate";
}
