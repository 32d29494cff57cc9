// Stand-in for the app's backend (not the real server), written for the tests and the start command:
// one program that speaks the client's game protocol on a TCP port and serves images, updateapk.xml
// and APK files over HTTP. Every answer is worked out from data.json and the request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in. Game protocol: one request per connection, frame = int length (command +
 * content bytes), int command, UTF-8 JSON; the reply uses the same frame. Lists are paged by 10 from
 * the count the client says it holds. Card pools, counters and the message board live in the loaded
 * data; coins, favourites, binds, task steps and verification codes are kept per imei in memory.
 */
public class GameServer {
	static final int PAGE = 10;
	static final String DATA = "stubs/server/data.json";
	static final String REMEN = "id,click,litpic,senddate,title,weight";
	static final String KF = "gamename,kftime,picurl,typeid,typeid2,id,interestnum,preparenum,gifttitle,giftaddress";
	static final String QH = "title,times,picurl,typeid,typeid2,gamename,id,interestnum,total,remain,cardinfo,regurl,state,coins";
	static final String DES = "dlname,kftime,funame,registurl,id,gifttitle,giftaddress";
	static final String NEWS = "id,time,title,flag,context";
	static final String GH = "id,typeid,time,picurl,qq,title,areaname,gonghuiname,slogan,weight";
	static final String GM = "id,picurl,time,versioncode,version,title,size,url,content,packagename,daytimes,xmcoin,tasktype,allcoin";
	static final String GINFO = "gamebigtype,theme,picture,picurl,operation,gamename,typeid,loginurl,size,xingji";

	/** What the server keeps for one imei. */
	static class Account {
		int coin, bindtype;
		String bindname;
		long lastDay = -1;
		final List<JSONObject> favs = new ArrayList<JSONObject>(), log = new ArrayList<JSONObject>();
		final Map<String, Long> lastAdd = new HashMap<String, Long>();
		final Map<String, Integer> steps = new HashMap<String, Integer>();
	}

	private final JSONObject data, cfg, images;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String[]> logins = new HashMap<String, String[]>();
	private final Map<String, Long> interest = new HashMap<String, Long>(), prepare = new HashMap<String, Long>();
	private final JSONArray board = new JSONArray();
	private final Random random = new Random();
	private final AtomicInteger failLength = new AtomicInteger();
	private int favSeq = 1;
	private ServerSocket game;
	private HttpServer http;
	private ExecutorService pool;
	private String base;

	GameServer(JSONObject data) throws JSONException {
		this.data = data;
		cfg = data.getJSONObject("config");
		images = data.getJSONObject("images");
		// server openings and cards take picurl and typeid from their game; cards get their pool counts
		List<JSONObject> entries = of("kaifu");
		entries.addAll(cards());
		for (JSONObject e : entries) {
			JSONObject g = find(of("games"), "gamename", e.getString("gamename"));
			for (String k : new String[] { "picurl", "typeid" })
				if (!e.has(k)) e.put(k, g.get(k));
			if (e.has("codes")) {
				int n = e.getJSONArray("codes").length();
				e.put("total", n).put("remain", n).put("state", n > 0 ? 1 : 0).put("coins", e.optInt("coins"));
			}
		}
	}

	/**
	 * Loads data.json (system property stubserver.data, else stubs/server/data.json, else the class path)
	 * and binds both on 127.0.0.1: the game protocol on gameserver.port and HTTP on stubserver.httpport
	 * (the app's settings), or on free ports when those are not set.
	 */
	public static GameServer start() {
		try {
			String p = System.getProperty("stubserver.data", DATA);
			InputStream in = Files.exists(Paths.get(p)) ? Files.newInputStream(Paths.get(p))
					: GameServer.class.getResourceAsStream("data.json");
			if (in == null) throw new IllegalStateException("stubserver data file not found: " + Paths.get(p).toAbsolutePath());
			GameServer s;
			try (InputStream i = in) {
				s = new GameServer(new JSONObject(new String(i.readAllBytes(), StandardCharsets.UTF_8)));
			}
			s.bind();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void bind() throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		game = new ServerSocket(Integer.getInteger("gameserver.port", 0), 50, local);
		http = HttpServer.create(new InetSocketAddress(local, Integer.getInteger("stubserver.httpport", 0)), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", ex -> {
			try {
				serveHttp(ex);
			} finally {
				ex.close();
			}
		});
		http.setExecutor(pool);
		http.start();
		pool.execute(() -> {
			while (!game.isClosed()) {
				try {
					Socket s = game.accept();
					pool.execute(() -> serveGame(s));
				} catch (IOException e) {
					// closed by stop(), or a failed accept: the loop condition decides
				}
			}
		});
	}

	public int socketPort() {
		return game.getLocalPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public String httpBase() {
		return base;
	}

	/** Points the app's settings at this server. */
	public void pointAppHere() {
		System.setProperty("gameserver.host", "127.0.0.1");
		System.setProperty("gameserver.port", String.valueOf(socketPort()));
		System.setProperty("gameserver.web", httpBase());
		System.setProperty("apkupdate.url", httpBase() + "apkupdate/");
	}

	/** The next reply (only that one) carries this value as its length header. */
	public void failNextWithLength(int length) {
		failLength.set(length);
	}

	/** The verification code last drawn by 7003 for this imei and id, or null (for tests). */
	public synchronized String verificationCode(String imei, long id) {
		return codes.get(imei + "|" + id);
	}

	public void stop() {
		http.stop(0);
		try {
			game.close();
		} catch (IOException e) {
			// already closed
		}
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		GameServer s = start();
		System.out.println("stubserver: game protocol on 127.0.0.1:" + s.socketPort() + ", HTTP on " + s.httpBase());
		Thread.currentThread().join();
	}

	private void serveGame(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] frame = new byte[in.readInt()];
			in.readFully(frame);
			int command = ByteBuffer.wrap(frame).getInt();
			String content = new String(frame, 4, frame.length - 4, StandardCharsets.UTF_8);
			byte[] reply = answer(command, content).getBytes(StandardCharsets.UTF_8);
			int fail = failLength.getAndSet(0);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(fail != 0 ? fail : reply.length + 4);
			out.writeInt(command);
			out.write(reply);
			out.flush();
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The reply content for one request: JSON, "false" (1106, 7007) or "{}" for an unknown command. */
	synchronized String answer(int command, String content) {
		JSONObject q;
		try {
			q = new JSONObject(content);
		} catch (JSONException e) {
			q = new JSONObject(); // 4004 sends a lone space
		}
		try {
			Object reply = handle(command, q);
			return reply == null ? "{}" : reply.toString();
		} catch (JSONException | RuntimeException e) {
			e.printStackTrace();
			return "{}";
		}
	}

	private Object handle(int cmd, JSONObject q) throws JSONException {
		String name = q.optString("gamename");
		long id = q.optLong("id");
		int size = q.optInt("size"), type = q.optInt("type");
		switch (cmd) {
		case 1106: case 7007: return "false";
		case 9009: return pick(cfg, "showad,package,adpic,gamename");
		case 8009: return obj("apkinfos", picks(of("apps"), "id,apk_name,game_name,package_name,version_name,other_name,version_code,picurl"));
		case 7006: return obj("ads", picks(of("ads"), "id,title,img,url"));
		case 8001: return obj("tasks", picks(of("tasks"), "id,title,imgurl,xmcoin,content"));
		case 4003: return obj("coin", acc(q).coin, "type", acc(q).bindtype);
		case 2024: return page(of("remens"), 0, "remens", "isover", REMEN);
		case 2025: return page(of("remens"), size, "remens", "isover", REMEN);
		case 2016: return page(of("gifts"), 0, "qhs", "isqhover", QH);
		case 2017: return page(of("gifts"), q.optInt("qhsize"), "qhs", "isqhover", QH);
		case 4004: return page(of("limits"), 0, "qhs", "isqhover", QH);
		case 4005: return page(of("limits"), size, "qhs", "isqhover", QH);
		case 2101: return page(where(of("gifts"), "gamename", name, false), size, "qhs", "isqhover", QH);
		case 8006: return page(where(of(type == 1 ? "limits" : "gifts"), "gamename", name, true), q.optInt("num"), "giftlist", "isqhover", QH);
		case 2005: return kaifu(type, 0, 0);
		case 2006: return kaifu(type, q.optInt("yeyousize"), q.optInt("shouyousize"));
		case 8011: return page(of("shoufa"), 0, "gamekfs", "isshouover", KF);
		case 8012: return page(of("shoufa"), q.optInt("sfsize"), "gamekfs", "isshouover", KF);
		case 9008: return page(of("kaifu"), (int) id * PAGE, "gamekfs", "isover", "gamename,kftime,picurl,typeid,typeid2,id").put("id", id);
		case 2004: return page(where(of("kaifu"), "gamename", name, false), size, "gamedes", "isover", DES);
		case 2008: return page(where(of("guides"), "gamename", name, false), 0, "gamegllist", "isgonglueover", NEWS);
		case 2010: return page(where(of("guides"), "gamename", name, false), size, "updatagamegllist", "isgonglueover", NEWS);
		case 2019: return page(where(of("news"), "gamename", name, false), 0, "gamexwlist", "isxwover", NEWS);
		case 2021: return page(where(of("news"), "gamename", name, false), size, "updataxwlist", "isxwover", NEWS);
		case 3001: return page(of("guilds"), 0, "ghs", "isghover", GH);
		case 3002: return page(of("guilds"), q.optInt("ghsize"), "updataghlist", "isghover", GH);
		case 3003: return mgames(acc(q), 0, "gms");
		case 3004: return mgames(acc(q), size, "updatagmlist");
		case 8008: return page(acc(q).log, size, "loglist", "isover", "coin,gamename,time,type");
		case 2009: return obj("id", id, "context", text(find(of("guides"), "id", id), "context"));
		case 2020: {
			JSONObject n = find(of("news"), "id", id);
			return obj("id", id, "context", n != null ? n.getString("context") : text(find(of("remens"), "id", id), "body"));
		}
		case 2001: return gameMessages(0);
		case 2003: return gameMessages(size);
		case 2002: return gameDes(name);
		case 2011: {
			JSONObject g = find(of("games"), "gamename", name);
			return g == null ? null : obj("gamecontext", g.getString("gamecontext"), "gameimg", abs(g.getJSONArray("gameimg")).toString());
		}
		case 2018: return cardInfo(card(id), name);
		case 2012: return obj("searchgame", picks(where(of("kaifu"), "gamename", name, true), "gamename,kftime,picurl,typeid,typeid2,interestnum,id"),
				"searchqh", picks(where(cards(), "gamename", name, true), QH));
		case 2013: return obj("gamename", name, "interestnum", bump(interest, "interestnum", name));
		case 2014: return obj("gamename", name, "preparenum", bump(prepare, "preparenum", name));
		case 2023: {
			JSONObject c = card(id);
			if (c != null) c.put("interestnum", c.getLong("interestnum") + 1);
			return obj("id", id, "interestnum", c != null ? c.getLong("interestnum") : 0);
		}
		case 2015:
			board.put(obj("id", board.length() + 1, "message", q.optString("message"), "time", now()));
			return obj("gamemessage", board, "count", board.length());
		case 2022: return obj("cardinfo", take(find(of("gifts"), "id", id)));
		case 4006: return buyLimit(find(of("limits"), "id", id), acc(q));
		case 1101: return addFav(acc(q), q.optLong("qhid"));
		case 1102: return obj("sclist", picks(acc(q).favs, "id,time,gameid,gamename,picurl"));
		case 1103: {
			for (Iterator<JSONObject> it = acc(q).favs.iterator(); it.hasNext();)
				if (it.next().getLong("id") == id) {
					it.remove();
					return obj("info", "已取消收藏");
				}
			return obj("info", "没有这条收藏");
		}
		case 1104: return obj("prizes", picks(of("prizes"), "id,name,coin"), "coin", acc(q).coin, "cost", cfg.getInt("cjcost"));
		case 1105: return lottery(acc(q), Math.max(1, q.optInt("mul")));
		case 4001: return addCoin(acc(q), name, q.optInt("coin"), type);
		case 5001: {
			Long last = acc(q).lastAdd.get(name);
			long left = last == null ? 0 : Math.max(0, 86400 - (now() - last));
			return obj("needtime", String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
		}
		case 7005: return dayReward(acc(q));
		case 6001: return bindImei(acc(q), q);
		case 7003: {
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(q.optString("imei") + "|" + id, code);
			return obj("id", id, "type", type, "img", Base64.getEncoder().encodeToString(Pictures.code(code, random)));
		}
		case 7004: return checkCode(acc(q), q, id, type);
		case 8003: return taskInfo(acc(q), id);
		case 8004: {
			JSONObject step = step(id, type);
			String key = id + "/" + type;
			boolean ok = step != null && !acc(q).steps.containsKey(key);
			if (ok) acc(q).steps.put(key, 1);
			return obj("status", ok ? "1" : "0", "id", id, "type", type);
		}
		case 8005: return finishStep(acc(q), id, type);
		default: return null;
		}
	}

	// ---- replies worked out from several parts of the data

	/** 2005/2006: web games (typeid 1) from yeFrom and mobile games (typeid 2) from shouFrom; type 1 or 2 asks for one kind only. */
	private JSONObject kaifu(int type, int yeFrom, int shouFrom) throws JSONException {
		List<JSONObject> web = where(of("kaifu"), "typeid", "1", false), mobile = where(of("kaifu"), "typeid", "2", false);
		JSONArray list = new JSONArray();
		if (type != 2) addAll(list, page(web, yeFrom, "a", "o", KF).getJSONArray("a"));
		if (type != 1) addAll(list, page(mobile, shouFrom, "a", "o", KF).getJSONArray("a"));
		return obj("type", type, "gamekfs", list, "isyeover", yeFrom + PAGE >= web.size(), "isshouover", shouFrom + PAGE >= mobile.size());
	}

	/** 2001/2003 (sent without a request method): server openings with their game's details, paged by the size held. */
	private JSONObject gameMessages(int from) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject e : of("kaifu")) {
			JSONObject g = find(of("games"), "gamename", e.getString("gamename")), m = obj("gamedes", g.get("gamecontext"));
			for (String k : "operation,theme,picture,gamebigtype".split(",")) m.put(k, g.get(k));
			for (String k : "id,gamename,kftime,picurl".split(",")) m.put(k, e.get(k));
			l.add(m);
		}
		return page(l, from, "gamemessage", "isover", "id,gamename,kftime,gamedes,picurl,operation,theme,picture,gamebigtype");
	}

	/** 2002: the game and the first page of its server openings. */
	private JSONObject gameDes(String name) throws JSONException {
		JSONObject g = find(of("games"), "gamename", name);
		if (g == null) return null;
		List<JSONObject> des = where(of("kaifu"), "gamename", name, false);
		JSONObject reply = page(des, 0, "gamedes", "isover", DES);
		return reply.put("gameinfo", pick(g, GINFO).put("kfnum", des.size()).put("isover", reply.getBoolean("isover")));
	}

	/** 2018: the card's text as body, and the game it belongs to. */
	private JSONObject cardInfo(JSONObject card, String name) throws JSONException {
		if (card == null) return null;
		JSONObject g = find(of("games"), "gamename", name.isEmpty() ? card.getString("gamename") : name);
		JSONObject reply = obj("body", "<p>礼包内容：" + card.getString("cardinfo") + "</p><p>剩余 " + card.getInt("remain") + " / " + card.getInt("total") + "</p>");
		if (g != null)
			reply.put("gameinfo", pick(g, GINFO + ",zturl").put("isover", where(of("kaifu"), "gamename", g.getString("gamename"), false).size() <= PAGE));
		return reply;
	}

	/** 3003/3004: mobile games; states has one entry per task day, 1 for each coin reward this imei got for the game. */
	private JSONObject mgames(Account a, int from, String key) throws JSONException {
		JSONObject reply = page(of("mgames"), from, key, "isgmover", GM);
		JSONArray gms = reply.getJSONArray(key);
		for (int i = 0; i < gms.length(); i++) {
			JSONObject gm = gms.getJSONObject(i);
			int got = 0;
			for (JSONObject l : a.log)
				if (l.getString("gamename").equals(gm.getString("title")) && l.getInt("coin") > 0) got++;
			JSONArray states = new JSONArray();
			for (int d = 0; d < gm.getInt("daytimes"); d++) states.put(d < got ? 1 : 0);
			gm.put("states", states);
		}
		return reply;
	}

	/** Hands out the first code of a card's pool; "qhfalse" when there is none. */
	private String take(JSONObject card) throws JSONException {
		if (card == null || card.getJSONArray("codes").length() == 0) return "qhfalse";
		JSONArray pool = card.getJSONArray("codes");
		String code = (String) pool.remove(0);
		card.put("remain", pool.length()).put("state", pool.length() > 0 ? 1 : 0);
		return code;
	}

	/** 4006 (and 7004 on a limited card): a code for the card's coins from the imei's balance. */
	private JSONObject buyLimit(JSONObject card, Account a) throws JSONException {
		if (card == null || card.getJSONArray("codes").length() == 0) return obj("cardinfo", "qhfalse", "isget", false, "xmcoin", a.coin);
		int cost = card.getInt("coins");
		if (a.coin < cost) return obj("cardinfo", "金币不足，需要" + cost + "金币", "isget", false, "xmcoin", a.coin);
		a.coin -= cost;
		log(a, -cost, card.getString("gamename"), 7);
		return obj("cardinfo", take(card), "isget", true, "xmcoin", a.coin);
	}

	/** 7004: a wrong or missing code answers with a text; a right one is used up and gives coins (type 2), a limited card or a gift code. */
	private JSONObject checkCode(Account a, JSONObject q, long id, int type) throws JSONException {
		String key = q.optString("imei") + "|" + id, code = codes.get(key);
		if (code == null) return obj("info", "请先获取验证码");
		if (!code.equalsIgnoreCase(q.optString("yzstr").trim())) return obj("info", "验证码错误");
		codes.remove(key);
		if (type == 2) {
			int coin = cfg.getInt("addcoin");
			a.coin += coin;
			log(a, coin, "验证奖励", 5);
			return obj("info", "add", "coin", coin);
		}
		JSONObject limit = find(of("limits"), "id", id);
		if (limit != null) return buyLimit(limit, a).put("info", "limitqh");
		return obj("info", "qh", "cardinfo", take(find(of("gifts"), "id", id)));
	}

	private JSONObject addFav(Account a, long qhid) throws JSONException {
		JSONObject card = card(qhid);
		if (card == null) return obj("info", "礼包不存在");
		for (JSONObject f : a.favs)
			if (f.getLong("gameid") == qhid) return obj("info", "已经收藏过了");
		a.favs.add(obj("id", favSeq++, "time", now(), "gameid", qhid, "gamename", card.getString("gamename"), "picurl", card.getString("picurl")));
		return obj("info", "收藏成功");
	}

	/** 4001: the coins asked for, once a day per game name. */
	private JSONObject addCoin(Account a, String game, int coin, int type) throws JSONException {
		Long last = a.lastAdd.get(game);
		if (last != null && now() - last < 86400) return obj("coin", 0, "info", "今天已经领过《" + game + "》的金币", "addtype", type);
		a.lastAdd.put(game, now());
		a.coin += coin;
		log(a, coin, game, type);
		return obj("coin", coin, "info", "获得" + coin + "金币", "addtype", type);
	}

	/** 7005: the daily reward, once per calendar day (GMT+8). */
	private JSONObject dayReward(Account a) throws JSONException {
		long day = (now() + 8 * 3600) / 86400;
		if (a.lastDay == day) return obj("status", 0, "coin", 0, "xmcoin", a.coin, "info", "今天已经领过了");
		a.lastDay = day;
		int coin = cfg.getInt("daycoin");
		a.coin += coin;
		log(a, coin, "每日奖励", 2);
		return obj("status", 1, "coin", coin, "xmcoin", a.coin, "info", "领取" + coin + "金币");
	}

	/** 1105: costs cjcost x mul coins and draws a prize by weight; the prize's coins x mul are paid out. */
	private JSONObject lottery(Account a, int mul) throws JSONException {
		int cost = cfg.getInt("cjcost") * mul;
		if (a.coin < cost) return obj("status", 0, "info", "金币不足", "coin", a.coin);
		List<JSONObject> prizes = of("prizes");
		int total = 0, i = 0;
		for (JSONObject p : prizes) total += p.getInt("weight");
		for (int r = random.nextInt(total); r >= prizes.get(i).getInt("weight"); i++) r -= prizes.get(i).getInt("weight");
		JSONObject prize = prizes.get(i);
		int win = prize.getInt("coin") * mul;
		a.coin += win - cost;
		log(a, win - cost, "抽奖", 4);
		return obj("status", 1, "index", i, "id", prize.getInt("id"), "name", prize.getString("name"), "win", win, "coin", a.coin,
				"info", win > 0 ? "恭喜获得" + win + "金币" : "谢谢参与");
	}

	/** 6001: binds an account name to the imei; a wrong password for a known name is refused; the imei's first bind pays bindcoin. */
	private JSONObject bindImei(Account a, JSONObject q) throws JSONException {
		String user = q.optString("name"), password = q.optString("password"), info;
		String[] known = logins.get(user);
		if (user.isEmpty() || password.isEmpty()) info = "账号和密码不能为空";
		else if (known != null && !known[0].equals(password)) info = "密码错误";
		else {
			logins.put(user, new String[] { password, q.optString("imei") });
			info = "绑定成功";
			if (a.bindname == null) {
				int coin = cfg.getInt("bindcoin");
				a.coin += coin;
				log(a, coin, "绑定奖励", 6);
				info += "，奖励" + coin + "金币";
			}
			a.bindname = user;
			a.bindtype = q.optInt("type");
		}
		return obj("coin", a.coin, "info", info, "type", a.bindtype);
	}

	/** 8003: the task with each step's state for this imei (0 open, 1 accepted, 2 done). */
	private JSONObject taskInfo(Account a, long id) throws JSONException {
		JSONObject task = find(of("tasks"), "id", id);
		if (task == null) return null;
		JSONArray steps = new JSONArray(), all = task.getJSONArray("steps");
		for (int i = 0; i < all.length(); i++) {
			Integer st = a.steps.get(id + "/" + all.getJSONObject(i).getInt("id"));
			steps.put(pick(all.getJSONObject(i), "id,name,coin,info").put("state", st == null ? 0 : st));
		}
		return obj("taskinfo", pick(task, "id,size,gameinfo").put("tasks", steps));
	}

	/** 8005: an accepted step is done and pays its coins. */
	private JSONObject finishStep(Account a, long id, int stepId) throws JSONException {
		JSONObject step = step(id, stepId);
		Integer st = a.steps.get(id + "/" + stepId);
		String info;
		if (step == null) info = "任务不存在";
		else if (st == null) info = "请先接受任务";
		else if (st == 2) info = "任务已经完成";
		else {
			a.steps.put(id + "/" + stepId, 2);
			int coin = step.getInt("coin");
			a.coin += coin;
			log(a, coin, find(of("tasks"), "id", id).getString("title"), 3);
			return obj("status", 1, "info", "完成“" + step.getString("name") + "”，获得" + coin + "金币", "xmcoin", coin, "type", stepId);
		}
		return obj("status", 0, "info", info, "xmcoin", 0, "type", stepId);
	}

	private JSONObject step(long taskId, int stepId) throws JSONException {
		JSONObject task = find(of("tasks"), "id", taskId);
		return task == null ? null : find(list(task.getJSONArray("steps")), "id", stepId);
	}

	/** 2013/2014: one more for the game name; the count is written into its server openings. */
	private long bump(Map<String, Long> counts, String field, String name) throws JSONException {
		String k = name.toLowerCase();
		long n = counts.containsKey(k) ? counts.get(k) : 0;
		List<JSONObject> kf = where(of("kaifu"), "gamename", name, false);
		for (JSONObject e : kf) n = Math.max(n, e.optLong(field));
		counts.put(k, ++n);
		for (JSONObject e : kf) e.put(field, n);
		return n;
	}

	// ---- helpers

	private Account acc(JSONObject q) {
		String imei = q.optString("imei");
		Account a = accounts.get(imei);
		if (a == null) {
			a = new Account();
			a.coin = cfg.optInt("startcoin");
			accounts.put(imei, a);
		}
		return a;
	}

	private void log(Account a, int coin, String game, int type) throws JSONException {
		a.log.add(0, obj("coin", coin, "gamename", game, "time", now(), "type", type));
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private List<JSONObject> of(String key) throws JSONException {
		return list(data.getJSONArray(key));
	}

	private List<JSONObject> cards() throws JSONException {
		List<JSONObject> l = of("gifts");
		l.addAll(of("limits"));
		return l;
	}

	private JSONObject card(long id) throws JSONException {
		return find(cards(), "id", id);
	}

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	/** Entries whose field equals the value (ignoring case), or contains it when part is set. */
	private static List<JSONObject> where(List<JSONObject> l, String field, String value, boolean part) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject e : l) {
			String v = e.optString(field);
			if (part ? v.toLowerCase().contains(value.toLowerCase()) : v.equalsIgnoreCase(value)) r.add(e);
		}
		return r;
	}

	private static JSONObject find(List<JSONObject> l, String field, Object value) {
		List<JSONObject> r = where(l, field, String.valueOf(value), false);
		return r.isEmpty() ? null : r.get(0);
	}

	private static String text(JSONObject e, String key) {
		return e == null ? "" : e.optString(key);
	}

	/** Up to 10 entries from the index the client holds, and whether the list ends there. */
	private JSONObject page(List<JSONObject> l, int from, String key, String overKey, String keys) throws JSONException {
		JSONArray a = new JSONArray();
		for (int i = Math.max(from, 0); i < l.size() && i < from + PAGE; i++) a.put(pick(l.get(i), keys));
		return obj(key, a, overKey, from + PAGE >= l.size());
	}

	private JSONArray picks(List<JSONObject> l, String keys) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject e : l) a.put(pick(e, keys));
		return a;
	}

	private JSONObject pick(JSONObject src, String keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys.split(","))
			if (src.has(k)) o.put(k, abs(src.get(k)));
		return o;
	}

	/** Server-relative paths ("/images/x.png") become absolute URLs on the HTTP port. */
	private Object abs(Object v) throws JSONException {
		if (v instanceof String && ((String) v).startsWith("/")) return base + ((String) v).substring(1);
		if (!(v instanceof JSONArray)) return v;
		JSONArray a = new JSONArray();
		for (int i = 0; i < ((JSONArray) v).length(); i++) a.put(abs(((JSONArray) v).get(i)));
		return a;
	}

	private static void addAll(JSONArray to, JSONArray from) throws JSONException {
		for (int i = 0; i < from.length(); i++) to.put(from.get(i));
	}

	private static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	// ---- HTTP: images, updateapk.xml, APK files

	private void serveHttp(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		String type;
		int status = 200;
		if (path.startsWith("/images/") && name.endsWith(".png")) {
			body = Pictures.png(name, images.optJSONArray(name));
			type = "image/png";
		} else if (path.equals("/apkupdate/updateapk.xml")) {
			body = updatesXml().getBytes(Charset.forName("GBK"));
			type = "text/xml; charset=gbk";
		} else if (path.endsWith(".apk")) {
			body = Pictures.apk(name);
			type = "application/vnd.android.package-archive";
		} else {
			body = ("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
			status = 404;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The updates list as xmlservice reads it: one child of the root per app, with name, version, versioncode and apkname. */
	private String updatesXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"gbk\"?>\n<apps>\n");
		try {
			for (JSONObject u : of("updates")) {
				xml.append("  <app>");
				for (String k : new String[] { "name", "version", "versioncode", "apkname" })
					xml.append('<').append(k).append('>').append(u.getString(k).replace("&", "&amp;").replace("<", "&lt;")).append("</").append(k).append('>');
				xml.append("</app>\n");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return xml.append("</apps>\n").toString();
	}
}
