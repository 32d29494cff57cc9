/*
 * Sends each client request of the app through SocketClient to the GameServer, then checks what
 * was left in the TimeData singleton and which message codes reached each screen's handler. Before
 * each test, screens() replaces every screen's static handler with a Recorder. await polls a
 * Recorder through Backend.await until a message code has arrived a given number of times.
 * Counting is a client whose sends run on tracked threads and whose reSend only counts, so a test
 * can join the sends and see whether the error path ran; restoreClient puts the saved client back
 * after each test.
 */
package com.quaberio.mina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.quaberio.Backend;
import com.quaberio.Backend.Recorder;
import com.quaberio.alarm.*;
import com.quaberio.dto.KaiFuMessage;
import com.quaberio.dto.QiangHao;
import com.quaberio.model.GameMessage;
import com.quaberio.model.GameNews;
import com.quaberio.model.ShouCang;
import com.quaberio.util.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

/**
 * Each feature through the app's own path: SocketClient request, the backend stand-in, StateContext, the
 * State, TimeData and the screen's handler (set here as the screen would set it). Each test is a new
 * user (a new device uuid).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	/**
	 * TimeData is one instance for the JVM, so tests set the fields they assert on before sending.
	 */
	final TimeData t = TimeData.getInstance();
	GameServer srv;
	/**
	 * Saved so restoreClient can put the app's client back after a test swaps in a Counting one.
	 */
	SocketClient c;
	/**
	 * http is the server's HTTP base for expected URLs; imei is the string srv.verificationCode
	 * looks codes up by for this device.
	 */
	String http, imei;
	Recorder base, bind, info, gl, kfInfo, kf, lot, mg, hall, qhkf, qh, qhInfo, qhMain, sf, same, sameInfo, search,
			task, log, web, week, coin, xw, yx, main, logo;

	@Before
	public void screens() {
		// The server is also kept for its HTTP base and, in the verification test, for the right
		// answers.
		srv = Backend.server();
		http = srv.httpBase();
		c = t.androidclient;
		imei = "new" + t.uuidutil.getDeviceUuid();
		// Each Recorder keeps every message its screen's handler is sent; tests read them through
		// await and got.
		BaseActivity.basehandler = base = new Recorder();
		BindActivity.handler = bind = new Recorder();
		GameInfoActivity.handler = info = new Recorder();
		GongLueActivity.handler = gl = new Recorder();
		KaiFuInfoActivity.handler = kfInfo = new Recorder();
		KaiFuList.handler = kf = new Recorder();
		LotteryActivity.Lotteryhandler = lot = new Recorder();
		MGameActivity.handler = mg = new Recorder();
		MTaskHallActivity.handler = hall = new Recorder();
		QH_KF_InfoActivity.handler = qhkf = new Recorder();
		QiangHaoActivity.handler = qh = new Recorder();
		QiangHaoInfoActivity.handler = qhInfo = new Recorder();
		QiangHaoInfoMainActivity.handler = qhMain = new Recorder();
		SFKaiFuList.handler = sf = new Recorder();
		SameQHActivity.handler = same = new Recorder();
		SameQHInfoActivity.handler = sameInfo = new Recorder();
		SearchActivity.handler = search = new Recorder();
		TaskList.handler = task = new Recorder();
		TaskLogList.handler = log = new Recorder();
		WebInfoActivity.handler = web = new Recorder();
		WeekTaskList.handler = week = new Recorder();
		XMCoinActivity.handler = coin = new Recorder();
		XinWenActivity.handler = xw = new Recorder();
		YouXikfActivity.handler = yx = new Recorder();
		MainActivity.handler = main = new Recorder();
		GameAlarmLogo.handler = logo = new Recorder();
	}

	@After
	public void restoreClient() {
		// Tests that call counting() replace the client; putting the saved one back keeps later
		// tests on the app's own client.
		t.androidclient = c;
	}

	/** Runs the main looper until the screen got message what n times; returns the last one. */
	static Message await(Recorder r, int what, int n) {
		// got is cleared and refilled on each poll because the Recorder keeps receiving; the n-th
		// match is returned, e.g. await(qh, 4, 2) returns the second message with what 4; an n
		// below 1 makes the final get throw.
		List<Message> got = new ArrayList<Message>();
		Backend.await("message " + what + " x" + n, () -> {
			got.clear();
			for (Message m : r.messages)
				if (m.what == what) got.add(m);
			return got.size() >= n;
		});
		return got.get(n - 1);
	}

	static Field field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses; the field
		// is made accessible so private model fields can be read and set.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object get(Object o, String name) throws Exception {
		return field(o, name).get(o);
	}

	/** The app's client whose reSend is counted and whose requests can be waited for. */
	static class Counting extends SocketClient {
		/**
		 * Counts reSend calls instead of reconnecting, so a test can tell whether a reply ended in
		 * the error path.
		 */
		final AtomicInteger resends = new AtomicInteger();
		/**
		 * Each request's SocketThread is kept so join can wait for it.
		 */
		final List<Thread> threads = new ArrayList<Thread>();

		@Override
		public void SendMessage(com.quaberio.dto.Message m) {
			// Each message runs on its own SocketThread, started at once.
			SocketThread s = new SocketThread(m);
			threads.add(s);
			s.start();
		}

		@Override
		public void reSend() {
			resends.incrementAndGet();
		}

		void join() throws InterruptedException {
			// Waits up to 10 seconds for each thread, in send order.
			for (Thread s : threads)
				s.join(10000);
		}
	}

	Counting counting() {
		Counting k = new Counting();
		// Installing it as TimeData's client means the app's code routes resends to this instance.
		t.androidclient = k;
		return k;
	}

	/**
	 * Builds a raw request with any command and content, for commands the client has no method
	 * for.
	 */
	static com.quaberio.dto.Message request(int command, String content) {
		com.quaberio.dto.Message m = new com.quaberio.dto.Message();
		m.setCommand(command);
		m.setContent(content);
		return m;
	}

	@Test
	public void configCoinsAndFirstLoads() {
		// connect(0) fills config, coins and the first gift-code page; the replies arrive at the
		// gift-code screen as message 13 and then message 4 twice.
		t.isxmget = false;
		t.xmcoin = 0;
		c.connect(0);
		await(qh, 13, 1);
		await(qh, 4, 2);
		assertEquals(1, t.showad);
		assertEquals("com.example.mgame1", t.paceagename);
		assertEquals(http + "images/ad_pic.png", t.gamepic);
		assertEquals("萌宠大作战", t.gamename);
		assertEquals(100, t.xmcoin);
		assertEquals(10, t.qianghaolist.size());
		// With isxmget set, getxmcoin reports to the coin screen as message 1.
		t.isxmget = true;
		c.getxmcoin();
		await(coin, 1, 1);
		// connect(1) loads the mobile-game list instead, reported to the task screen as message 5.
		c.connect(1);
		await(task, 5, 1);
		assertEquals(10, t.gmlist.size());
		assertEquals(http + "apk/mgame_1.apk", t.gmlist.get(0).getUrl());
	}

	@Test
	public void giftCodeLists() {
		c.getQiangHao();
		await(qh, 13, 1);
		assertEquals(10, t.qianghaolist.size());
		assertFalse(t.isqhover);
		// title and gamename cross over, as in every gift-code State
		assertEquals("星河战纪", t.qianghaolist.get(0).getTitle());
		assertEquals("星河战纪新手礼包", t.qianghaolist.get(0).getGamename());
		// UpdateQiangHao(10) asks for codes after the first 10; the 2 returned make 12 and mark
		// the list over.
		c.UpdateQiangHao(10);
		await(qh, 18, 1);
		assertEquals(12, t.qianghaolist.size());
		assertEquals(11, t.qianghaolist.get(10).getId());
		assertTrue(t.isqhover);
		// getSameQH returns 2 codes of the same game, the second with id 9.
		c.getSameQH("星河战纪", 0);
		await(same, 1, 1);
		assertEquals(2, t.samelist.size());
		assertEquals(9, t.samelist.get(1).getId());
		c.getlimitqh();
		await(qh, 6, 1);
		assertEquals(4, t.limitqianghaolist.size());
		assertEquals(500, t.limitqianghaolist.get(3).getCoins());
		// Reset so UpdateLimit's reply can be seen setting it: the list stays at 4 and the flag
		// turns true.
		t.islimitqhover = false;
		c.UpdateLimit(4);
		await(qh, 7, 1);
		assertEquals(4, t.limitqianghaolist.size());
		assertTrue(t.islimitqhover);
	}

	@Test
	public void cardCodesLimitedCardAndCodeDetail() throws Exception {
		t.xmcoin = 0;
		c.getQiangHao();
		await(qh, 13, 1);
		QiangHao gift = t.qianghaolist.get(4);
		assertEquals(5, gift.getId());
		// remain is read before the two card draws below, which lower it by 2.
		int left = (Integer) get(gift, "remain");
		// pageindex picks the screen the card is sent to: 0 the main code screen, 2 the same-code
		// detail screen.
		t.pageindex = 0;
		c.getCardInfo(5);
		await(qhMain, 19, 1);
		String first = t.cardinfo;
		t.pageindex = 2;
		c.getCardInfo(5);
		await(sameInfo, 19, 1);
		// Two draws for code 5 give different codes with the same prefix.
		assertTrue(first.startsWith("E1") && t.cardinfo.startsWith("E1"));
		assertNotEquals(first, t.cardinfo);
		// Code 12 yields "qhfalse" and message 24 instead of 19.
		c.getCardInfo(12);
		await(sameInfo, 24, 1);
		assertEquals("qhfalse", t.cardinfo);
		// a limited card is paid from the new user's 100 coins
		c.getlimitCardInfo(102);
		await(qh, 19, 1);
		assertTrue(t.cardinfo.startsWith("XL102"));
		// Card 102 costs 60 of the 100 coins, leaving 40.
		assertEquals(40, t.xmcoin);
		// Card 104 needs 500 coins, more than the 40 left, so cardinfo holds the refusal text, the
		// coins stay at 40, and the reply still comes as message 19.
		c.getlimitCardInfo(104);
		await(qh, 19, 2);
		assertEquals("金币不足，需要500金币", t.cardinfo);
		assertEquals(40, t.xmcoin);
		t.pageindex = 0;
		// getQiangHaoInfo fills gameinfo for the named game and also sends message 14 to the main
		// code screen.
		t.qhgamename = "青丘奇缘";
		c.getQiangHaoInfo(5, "青丘奇缘");
		String body = (String) await(qhInfo, 1, 1).obj;
		assertTrue(qhMain.got(14));
		// The body shows the count left after the two draws, e.g. a remain of 3 before them gives
		// "剩余 1 / 3".
		assertTrue(body, body.contains("剩余 " + (left - 2) + " / 3"));
		assertEquals(body, t.gameinfo.getQianghaobody());
		assertEquals("青丘奇缘", t.gameinfo.getGamename());
		assertEquals(http + "zt/game_5", t.gameinfo.getLturl());
		assertNotNull(t.gameinfo.getGameicon());
		// gameinfobyname caches the same object under the game name.
		assertSame(t.gameinfo, t.gameinfobyname.get("青丘奇缘"));
	}

	@Test
	public void verificationImageAndAnswers() {
		t.pageindex = 0;
		t.xmcoin = 0;
		// Asks for a verification image for code 6; arg1 echoes the code id and obj carries the
		// image.
		c.getCardYanZheng(6, 1);
		Message image = await(qhMain, 28, 1);
		assertEquals(6, image.arg1);
		assertNotNull(image.obj);
		// A wrong answer reaches the gift-code screen as message 29 with the error text.
		c.ReturnYanZheng(6, "x", 1);
		assertEquals("验证码错误", await(qh, 29, 1).obj);
		// The right answer, taken from the server for this device and code, yields a card (message
		// 19) plus message 32.
		c.ReturnYanZheng(6, srv.verificationCode(imei, 6), 1);
		await(qhMain, 19, 1);
		assertTrue(qhMain.got(32));
		assertTrue(t.cardinfo.startsWith("F1"));
		// The same two steps for limited card 102 charge 60 coins, 100 to 40.
		c.getCardYanZheng(102, 1);
		await(qhMain, 28, 2);
		c.ReturnYanZheng(102, srv.verificationCode(imei, 102), 1);
		await(qhMain, 19, 2);
		assertTrue(t.cardinfo.startsWith("XL102"));
		assertEquals(40, t.xmcoin);
		// Type 2 with id 0 is the coin check: its image reaches the main screen as message 4, and
		// the right answer adds 5 coins, 40 to 45, telling the main screen (1) and the gift-code
		// screen (4).
		c.getCardYanZheng(0, 2);
		await(main, 4, 1);
		c.ReturnAddYanZheng(0, srv.verificationCode(imei, 0), 2);
		await(main, 1, 1);
		assertTrue(qh.got(4));
		assertEquals(5, t.addxmcoin);
		assertEquals(45, t.xmcoin);
	}

	@Test
	public void serverOpeningAndFirstReleaseLists() {
		// getKaiFuList(0) gives 16 entries in kaifulist and equal content in shouyoulist;
		// isshoukflistover is set while isyekflistover is not.
		c.getKaiFuList(0);
		await(kf, 5, 1);
		assertEquals(16, t.kaifulist.size());
		assertEquals(t.kaifulist, t.shouyoulist);
		assertFalse(t.isyekflistover);
		assertTrue(t.isshoukflistover);
		assertEquals(http + "images/game_1.png", t.kaifulist.get(0).getPicurl());
		// updataGameMessage(10, 6, 1) adds 3 entries, 16 to 19, sets isyekflistover and records
		// showtype 1.
		c.updataGameMessage(10, 6, 1);
		await(kf, 5, 2);
		assertEquals(19, t.kaifulist.size());
		assertEquals(39, t.kaifulist.get(18).getPreparenum());
		assertTrue(t.isyekflistover);
		assertEquals(1, t.showtype);
		c.getSFKaiFuList();
		await(sf, 5, 1);
		assertEquals(4, t.sfkflist.size());
		assertEquals(20, t.sfkflist.get(0).getPreparenum());
		// Reset so the empty next page can be seen setting it again.
		t.issflistover = false;
		c.updataSFMessage(4);
		await(sf, 5, 2);
		assertEquals(4, t.sfkflist.size());
		assertTrue(t.issflistover);
	}

	@Test
	public void gameDetailsIntroGuidesAndNews() throws Exception {
		// With pageindex 0 the description list goes to qhkf as obj; with pageindex 1 it goes to
		// info as message 3 and kfInfo as message 1.
		t.pageindex = 0;
		c.getGameDes("云海仙踪");
		assertEquals(2, ((List<?>) await(qhkf, 1, 1).obj).size());
		t.pageindex = 1;
		c.getGameDes("星河战纪");
		await(info, 3, 1);
		assertTrue(kfInfo.got(1));
		assertEquals(3, t.gamedes.size());
		assertEquals(3, t.gameinfo.getKfnum());
		assertNotNull(t.gameinfo.getGameicon());
		// gdsbyname keeps each game's list, so the earlier 云海仙踪 one with 2 entries is still there.
		assertEquals(t.gamedes, t.gdsbyname.get("星河战纪"));
		assertEquals(2, t.gdsbyname.get("云海仙踪").size());
		// Asking past the 3 entries adds none.
		c.updataGameDes("星河战纪", 3);
		await(kfInfo, 3, 1);
		assertEquals(3, t.gamedes.size());
		c.getGameContext("星河战纪");
		await(info, 1, 1);
		assertTrue(t.gameinfo.getGamecontext().startsWith("《星河战纪》"));
		assertArrayEquals(new String[] { http + "images/shot_1_1.png", http + "images/shot_1_2.png" }, t.gameinfo.getMoreimg());

		c.getGongLueList("星河战纪");
		await(gl, 1, 1);
		assertEquals(10, t.gongluelist.size());
		assertFalse(t.isgonglueover);
		c.updataGongLueList("星河战纪", 10);
		await(gl, 1, 2);
		assertEquals(11, t.gongluelist.size());
		assertTrue(t.isgonglueover);
		assertEquals(t.gongluelist, t.gnsbyname.get("星河战纪"));
		// The guide's text is blanked and fetched again; getGongLueInfo fills the same object in
		// place, as assertSame and the restored context show.
		GameNews guide = t.gongluelist.get(10);
		Object text = get(guide, "context");
		guide.setContext("");
		c.getGongLueInfo(guide.getId());
		await(yx, 8, 1);
		assertSame(guide, t.gonglue);
		assertEquals(text, get(guide, "context"));

		t.ispubuxinwen = false;
		c.getXinWenList("星河战纪");
		await(xw, 1, 1);
		assertEquals(10, t.xinwenlist.size());
		assertFalse(t.isxwover);
		// Asking past the first 10 adds one item, with id 211, and marks the list over.
		c.updataXinWenList("星河战纪", 10);
		await(xw, 1, 2);
		assertEquals(11, t.xinwenlist.size());
		assertTrue(t.isxwover);
		GameNews news = t.xinwenlist.get(10);
		assertEquals(211, news.getId());
		c.getXinWenInfo(211);
		await(web, 1, 1);
		assertEquals(get(news, "context"), get(t.xinwen, "context"));

		// another game's lists leave this game's cached ones as they were
		c.getGameDes("云海仙踪");
		await(info, 3, 2);
		c.getGongLueList("云海仙踪");
		await(gl, 1, 3);
		c.getXinWenList("云海仙踪");
		await(xw, 1, 3);
		assertEquals(3, t.gdsbyname.get("星河战纪").size());
		assertEquals(11, t.gnsbyname.get("星河战纪").size());
		assertEquals(11, t.xwsbyname.get("星河战纪").size());
	}

	@Test
	public void guildsMobileGamesAndGameMessages() throws Exception {
		c.getGuild();
		await(qh, 25, 1);
		assertEquals(10, t.ghlist.size());
		assertFalse(t.isghover);
		// Asking past the first 10 adds 2 guilds, and the last one's picture is set.
		c.UpdateGuild(10);
		await(qh, 26, 1);
		assertEquals(12, t.ghlist.size());
		assertTrue(t.isghover);
		assertNotNull(get(t.ghlist.get(11), "ghpic"));
		c.getMGame();
		await(task, 5, 1);
		assertEquals(10, t.gmlist.size());
		assertFalse(t.isgmover);
		c.UpdateMGame(10);
		await(mg, 2, 1);
		assertEquals(11, t.gmlist.size());
		assertTrue(t.isgmover);
		assertNotNull(Tools.ReadBitmap(Tools.getImageName(t.gmlist.get(10).getPicurl()))); // cached under its picture's name
		c.getMGame();
		await(task, 5, 2);
		assertNotNull(get(t.gmlist.get(0), "gameicon")); // read back from the icon cache
		// no request method exists for 2001 and 2003
		c.SendMessage(request(2001, "{}"));
		await(logo, 2, 1);
		assertEquals(10, t.gamemessage.size());
		GameMessage g = t.gamemessage.get(0);
		assertEquals("星河战纪", g.getGamename());
		assertEquals("科幻", g.getTheme());
		assertNotNull(g.getGameicon());
		// 2003 with size 10 adds 9 messages to the 10 already loaded, reported to yx as message 5.
		c.SendMessage(request(2003, "{\"size\":10}"));
		await(yx, 5, 1);
		assertEquals(19, t.gamemessage.size());
	}

	@Test
	public void searchInterestAndMessageBoard() throws Exception {
		c.SearchGame("星河");
		await(search, 1, 1);
		assertEquals(3, t.searchlist.size());
		assertEquals(3, t.searchgift.size());
		// Page 0 has 10 results and page 1 has 9; after page 1, searchid is 1 and searchgift has
		// been emptied.
		c.SearchPage(0);
		await(search, 2, 1);
		assertEquals(10, t.searchpage.size());
		c.SearchPage(1);
		await(search, 2, 2);
		assertEquals(9, t.searchpage.size());
		assertEquals(1, t.searchid);
		assertEquals(0, t.searchgift.size());
		// SearchGift pages 0 and 1 give 2 codes, then 1 more with id 101; issxqhover is already
		// set after the first page.
		c.SearchGift("星河", 0, 0);
		await(qh, 12, 1);
		assertEquals(2, t.searchgift.size());
		assertTrue(t.issxqhover);
		c.SearchGift("星河", 1, 0);
		await(qh, 12, 2);
		assertEquals(3, t.searchgift.size());
		assertEquals(101, t.searchgift.get(2).getId());

		// Both lists are loaded so the interest count can be seen changing in an opening and in a
		// gift code of the same game.
		c.getKaiFuList(0);
		await(kf, 5, 1);
		c.getQiangHao();
		await(qh, 13, 1);
		KaiFuMessage opening = t.kaifulist.get(0);
		long before = opening.getInterestnum();
		c.addInterestNum("星河战纪");
		// The first wait is on any change, since the starting count comes from the server; the
		// second must be exactly one more.
		Backend.await("interest", () -> opening.getInterestnum() != before);
		long counted = opening.getInterestnum();
		assertEquals(counted, t.qianghaolist.get(0).getInterestnum());
		c.addInterestNum("星河战纪");
		Backend.await("interest again", () -> opening.getInterestnum() == counted + 1);
		long prepared = opening.getPreparenum();
		c.addPrepareNum("星河战纪");
		Backend.await("prepare", () -> opening.getPreparenum() != prepared);
		// Entry 2 of kaifulist must carry the same prepare count as entry 0 after the increase.
		assertEquals(opening.getPreparenum(), t.kaifulist.get(2).getPreparenum());
		QiangHao gift = t.qianghaolist.get(1);
		long interest = gift.getInterestnum();
		c.addQHInterestNum(gift.getId());
		Backend.await("code interest", () -> gift.getInterestnum() == interest + 1);

		// addliuYan's reply resets resendtimes from 2 to 0 and never calls reSend.
		Counting k = counting();
		t.resendtimes = 2;
		k.addliuYan("好玩");
		k.join();
		assertEquals(0, t.resendtimes);
		assertEquals(0, k.resends.get());
	}

	@Test
	public void favouritesAndLottery() throws Exception {
		ShouCang sc = new ShouCang();
		// qhid has no setter, so it is set by reflection; 3 is a gift code id.
		field(sc, "qhid").set(sc, 3L);
		c.addShouCang(sc);
		assertEquals("收藏成功", await(base, 8, 1).obj);
		// Success is reported both to the base handler and to the main code screen as message 100.
		assertEquals("收藏成功", await(qhMain, 100, 1).obj);
		c.addShouCang(sc);
		assertEquals("已经收藏过了", await(base, 8, 2).obj);
		// A second favourite, 101, so the list then holds 2.
		field(sc, "qhid").set(sc, 101L);
		c.addShouCang(sc);
		await(base, 8, 3);
		GameNews guide = new GameNews();
		// A locally added guide must survive loading favourites, which shows the favourites load
		// leaves gongluelist in place.
		t.gongluelist.add(guide);
		c.getSCList();
		await(qh, 40, 1);
		assertEquals(2, t.dylist.size());
		c.getShouCangList();
		await(qh, 40, 2);
		assertEquals(2, t.dylist.size());
		assertTrue(t.gongluelist.contains(guide));
		// Removing the first favourite leaves the one with gameid 101.
		c.RemoveShouCang((Long) get(t.dylist.get(0), "id"));
		assertEquals("已取消收藏", await(base, 8, 4).obj);
		c.getSCList();
		await(qh, 40, 3);
		assertEquals(1, t.dylist.size());
		assertEquals(101, get(t.dylist.get(0), "gameid"));
		QiangHaoActivity.handler = null; // the code-list screen is closed
		// With no code-list handler the reply still fills dylist and does not count as an error.
		Counting k = counting();
		k.getSCList();
		k.join();
		assertEquals(1, t.dylist.size());
		assertEquals(0, k.resends.get()); // not routed to MyError

		c.getxmcjlist();
		JSONObject list = new JSONObject((String) await(lot, 10, 1).obj);
		assertEquals(6, list.getJSONArray("prizes").length());
		assertEquals(100, list.getInt("coin"));
		c.getxmcj(2);
		JSONObject draw = new JSONObject((String) await(lot, 9, 1).obj);
		// The new balance is 100 minus 2 draws at the listed cost plus the win, e.g. a cost of 10
		// and a win of 30 give 110.
		assertEquals(100 - 2 * list.getInt("cost") + draw.getInt("win"), draw.getInt("coin"));
	}

	@Test
	public void addCoinDailyRewardLastTimeLogAndBind() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The coin path reads the device id through this Context, as the last step shows.
		MainActivity.con = app;
		t.xmcoin = 100;
		c.getLastTime("星河战纪");
		await(coin, 2, 1);
		// Before any coins are earned for the game the wait is 00:00:00; after addCoin it is not.
		assertEquals("00:00:00", t.needday);
		// 8 coins for the game take the balance from 100 to 108 and notify the weekly task screen.
		c.addCoin("1", "星河战纪", 8, 1);
		Message added = await(base, 1, 1);
		assertEquals(8, added.arg1);
		assertEquals("获得8金币", added.obj);
		assertEquals(108, t.xmcoin);
		assertTrue(week.got(2));
		// The same reward a second time gives arg1 0 and no coins.
		c.addCoin("1", "星河战纪", 8, 1);
		assertEquals(0, await(base, 1, 2).arg1);
		assertEquals(108, t.xmcoin);
		c.getLastTime("星河战纪");
		await(coin, 2, 2);
		assertNotEquals("00:00:00", t.needday);
		// The daily reward gives status 1 the first time and 0 the second.
		c.GetDayJL();
		assertEquals(1, new JSONObject((String) await(week, 1, 1).obj).getInt("status"));
		c.GetDayJL();
		assertEquals(0, new JSONObject((String) await(week, 1, 2).obj).getInt("status"));
		t.loglist.clear();
		c.getTaskLog(0);
		assertEquals(true, await(log, 1, 1).obj);
		assertEquals(2, t.loglist.size());
		assertEquals("星河战纪", get(t.loglist.get(1), "gamename"));
		// Derived from imei, so the user name is new in each test and the first bind can succeed.
		String user = "u" + imei;
		c.BindImei(user, "pw", 1);
		Message bound = await(bind, 3, 1);
		assertEquals(1, bound.arg1);
		assertEquals("绑定成功，奖励50金币", bound.obj);
		assertEquals(168, t.xmcoin);
		// A wrong password for the same user is refused with its own text.
		c.BindImei(user, "wrong", 1);
		assertEquals("密码错误", await(bind, 3, 2).obj);
		// an emulator sends no coins
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
		// addcoinmsg is cleared first, so staying null shows no coin request was made.
		c.addcoinmsg = null;
		c.addCoin("1", "云海仙踪", 8, 1);
		assertNull(c.addcoinmsg);
	}

	@Test
	public void tasks() throws Exception {
		c.getTask();
		await(hall, 1, 1);
		assertEquals(3, t.tasklist.size());
		assertEquals(http + "images/task_1.png", t.tasklist.get(0).getImgurl());
		// Task 1's first step starts in state 0; adding and completing it gives 10 coins with arg1
		// 1, completing again is refused with 0 coins, and the step then reads state 2.
		c.getTaskinfo(1);
		await(hall, 2, 1);
		assertEquals(0, get(((List<?>) get(t.taskinfo, "tasks")).get(0), "state"));
		c.addTaskInfo(1, 1);
		await(hall, 36, 1);
		c.ComTask(1, 1);
		assertEquals(1, await(hall, 48, 1).arg1);
		assertEquals(10, t.comtaskxmcoin);
		c.ComTask(1, 1);
		await(hall, 49, 1);
		assertEquals("任务已经完成", t.comtaskxminfo);
		assertEquals(0, t.comtaskxmcoin);
		c.getTaskinfo(1);
		await(hall, 2, 2);
		assertEquals(2, get(((List<?>) get(t.taskinfo, "tasks")).get(0), "state"));
	}

	@Test
	public void adsApkListAndRepliesAnsweredFalse() throws Exception {
		// Cleared so the size counts only this reply.
		t.ads.clear();
		c.getAds();
		await(qh, 23, 1);
		assertEquals(2, t.ads.size());
		assertTrue(t.isshowad);
		c.getApkList();
		await(main, 6, 1);
		assertEquals(3, t.apklist.size());
		Counting k = counting();
		// Set to a nonzero value so an untouched 2 shows nothing reset it.
		t.resendtimes = 2;
		k.AddDownLog("萌宠大作战", "com.example.mgame1", 1, 0);
		k.AddTuiGuang("new0", "1", "key");
		k.join();
		// no State ran, not even the error one
		assertEquals(2, t.resendtimes);
		assertEquals(0, k.resends.get());
	}

	@Test
	public void errorPathsReachMyErrorOrReSend() throws Exception {
		Counting k = counting();
		// Command 2007 takes the error path: reSend runs once and islogin is cleared.
		t.islogin = true;
		k.SendMessage(request(2007, "{}"));
		k.join();
		assertEquals(1, k.resends.get());
		assertFalse(t.islogin);
		t.gameinfo = null; // GetXinWenList throws a NullPointerException without it
		k.getXinWenList("星河战纪");
		k.join();
		assertEquals(2, k.resends.get());
		// -1 shows the failed reply left the coins alone; failNextWithLength(999999) makes the
		// next reply fail, which ends in a third reSend.
		t.xmcoin = -1;
		srv.failNextWithLength(999999);
		k.getxmcoin();
		k.join();
		assertEquals(3, k.resends.get());
		assertEquals(-1, t.xmcoin);
	}
}
