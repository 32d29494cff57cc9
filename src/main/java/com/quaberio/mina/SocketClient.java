/*
 * Builds request messages for a game server and sends each on its own thread over a fresh TCP
 * socket. Each request method puts keys into a JSONObject, stores its string as the content of a
 * Message with a Command code, and passes it to SendMessage, which returns at once. Many requests
 * carry the device UUID prefixed with "new" under "imei". A SocketThread writes the framed
 * request, reads one length-prefixed reply, decodes it with doDecode and hands its content to a
 * StateContext chosen by the reply's command. Replies are therefore handled on worker threads, in
 * whatever order the server answers.
 */
package com.quaberio.mina;

import com.quaberio.alarm.MainActivity;
import com.quaberio.alarm.TimeData;
import com.quaberio.dto.Message;
import com.quaberio.model.ShouCang;
import com.quaberio.util.ByteUtils;
import com.quaberio.util.MessageUtil;
import com.quaberio.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient {
	/**
	 * Last ADD_COIN request built by addCoin. It is kept so that readdcoin can send the same
	 * Message again, and it stays null until addCoin passes its emulator check once.
	 */
	public Message addcoinmsg;
	public int lastcommand;
	// The system properties gameserver.host and gameserver.port point the client at another server.
	String ip = System.getProperty("gameserver.host", "gameserver.example");
	/**
	 * Integer.getInteger falls back to 6666 when the property is absent or does not parse as an
	 * int. ip and port are read from this instance each time a SocketThread runs.
	 */
	int port = Integer.getInteger("gameserver.port", 6666);

	/**
	 * Carries out exactly one request and reply exchange. The socket and streams are fields of the
	 * thread, not of the outer client, so concurrent requests never share a connection.
	 */
	public class SocketThread extends Thread {
		Message msg;
		DataOutputStream out;
		DataInputStream din;
		Socket client = null;

		public SocketThread(Message message) {
			this.msg = message;
		}

		public void run() {
			try {
				System.out.println("open");
				// If this throws, client stays null and the whole send, read and close block below
				// is skipped. The exception is only printed.
				client = new Socket(ip, port);
				out = new DataOutputStream(client.getOutputStream());
				din = new DataInputStream(client.getInputStream());
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			if (client != null) {
				try {
					// The write comes before any read. A failed write is printed, and the thread
					// still goes on to try reading a reply.
					out.write(MessageUtil.getAllByte(msg));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					// A reply frame is a 4-byte length read by DataInputStream.readInt, followed
					// by that many bytes. doDecode splits those bytes into a 4-byte command and
					// the content. A stream that ends early throws EOFException, which the catch
					// below turns into a reSend call.
					int length = din.readInt();
					// Lengths of 999999 or more are not read. For example, 1000000 only prints and
					// calls reSend. A negative length passes this check, and new byte[length] then
					// throws NegativeArraySizeException, which the catch below handles.
					if (length < 999999) {
						byte[] data = new byte[length];
						// readFully blocks until all length bytes have arrived, or throws
						// EOFException, so data is never partly filled.
						din.readFully(data, 0, length);
						// This local msg shadows the field msg, which holds the request. From here
						// on msg is the decoded reply.
						Message msg = doDecode(data, length);

						// buflength belongs to the outer client, so every SocketThread resets the
						// same field after reading its reply.
						buflength = 0;

						// Content equal to "false", in any letter case, skips the handler. Any
						// other content, including "", goes to the StateContext built from the
						// reply's command code.
						if (!"false".equalsIgnoreCase(msg.getContent())) {
							StateContext state = new StateContext(msg.getCommand());
							state.handle(msg.getContent());
						}

					} else {
						System.out.println("length:" + length);
						reSend();
					}
				} catch (Exception e1) {
					// Reached on any exception from reading, decoding, building the StateContext
					// or handling it. Each such case calls reSend before printing.
					reSend();
					e1.printStackTrace();

				}
				// Runs whenever a socket was opened, whether or not the read succeeded. The null
				// checks let close proceed even if a stream was never assigned.
				try {
					System.out.println("close");
					if (out != null)
						out.close();

					if (din != null)
						din.close();
					if (client != null)
						client.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Mode last passed to connect. It is stored even for values that start no requests.
	 */
	public int type = 0;

	/**
	 * Type 0 sends GET_COIN, GETCONFIG with version 2, and GET_QIANGHAO. Type 1 sends GET_MGAME,
	 * and any other value sends nothing. Every request runs on its own thread, so its reply may
	 * arrive in any order.
	 */
	public void connect(int type) {
		this.type = type;
		if (type == 0) {
			getxmcoin();
			getConfig(2);
			getQiangHao();
		} else if (type == 1) {
			getMGame();
		}
	}

	// 获取配置文件
	public void getConfig(int versioncode) {
		// The content becomes a JSON object holding only the version, for example {"version":2}
		// when connect calls it.
		Message msg = new Message();
		msg.setCommand(Command.GETCONFIG);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("version", versioncode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Sends the device UUID together with the game name, package name, type and page index exactly
	 * as given. No reply is awaited here.
	 */
	public void AddDownLog(String gamename, String packagename, int type,
			int pageindex) {
		Message msg = new Message();
		msg.setCommand(Command.DOWN_LOG);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("gamename", gamename);
			jjson.put("packagename", packagename);
			jjson.put("type", type);
			jjson.put("pageindex", pageindex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void closeSocket() {
	}

	/**
	 * Takes the MD5 digest of the UTF-8 bytes of str, turns the 16 digest bytes into 32 lowercase
	 * hex characters, and returns the middle 16 in upper case. The method exits the whole process
	 * when MD5 is unavailable.
	 */
	private String getMD5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Integer.toHexString drops leading zeros, so 0x0A gives "a". Prepending "0" keeps
			// exactly two characters per byte, giving "0a", which keeps the offsets below correct.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		// Characters 8 to 23 of the 32-character hex string are the hex of digest bytes 4 to 11.
		return md5StrBuff.substring(8, 8 + 16).toString().toUpperCase();
	}

	/**
	 * Has no queue, reuse or limit. Each call opens a new thread and a new socket, and the caller
	 * never learns whether the send succeeded.
	 */
	public void SendMessage(Message msg) {
		SocketThread sthread = new SocketThread(msg);
		sthread.start();
	}

	Message lastmsg2;
	/**
	 * Reset to 0 by each SocketThread after it reads a reply. It is shared by all threads.
	 */
	public int buflength = 0;

	public void receiveMessage() throws IOException {

	}

	// Frame body: 4-byte command followed by UTF content
	public Message doDecode(byte[] allbyte, int length) throws Exception {

		// length is the frame length that run has already read, which equals allbyte.length. For
		// example, with length 10, bytes 0 to 3 become the command and the 6 bytes after them
		// become the content. When allbyte holds fewer than 4 bytes, read fills only what is
		// there, and the rest of commandBytes stays 0.
		ByteArrayInputStream bais = new ByteArrayInputStream(allbyte);

		byte[] commandBytes = new byte[4];
		bais.read(commandBytes);
		int command = ByteUtils.bytes2Int(commandBytes);

		// With a length of 4 or less this is 0 or negative, so content stays "" and no content
		// bytes are read.
		int lengthContent = length - 4;

		String content = "";
		if (lengthContent > 0) {
			byte[] contentBytes = new byte[lengthContent];
			bais.read(contentBytes);
			content = ByteUtils.bytes2UTFString(contentBytes);
		}

		Message msg = new Message();
		// The stored length includes the 4 command bytes, not just the content.
		msg.setLength(length);
		msg.setCommand(command);
		msg.setContent(content);

		return msg;

	}

	/**
	 * Always asks for type 0. The list itself arrives later through the reply handler.
	 */
	public void getApkList() {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("type", 0);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_APKLIST);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Sends GET_SHOUCANG with only the device UUID. getSCList builds the same request.
	 */
	public void getShouCangList() {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_SHOUCANG);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Only the qhid of sc is sent. No other field of the ShouCang is read.
	 */
	public void addShouCang(ShouCang sc) {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("qhid", sc.getQhid());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.ADD_SHOUCANG);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Passes type through unchanged. getSFKaiFuList sends the same shape under GET_SHOUFA, with
	 * type fixed at 0.
	 */
	public void getKaiFuList(int type) {
		System.out.println("send2005");
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("type", type);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_KAIFULIST);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getSFKaiFuList() {
		System.out.println("send8011");
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("type", 0);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_SHOUFA);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getSCList() {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_SHOUCANG);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * The id is put as a long under "id", together with the device UUID, and sent under
	 * REMOVE_SHOUCANG.
	 */
	public void RemoveShouCang(long id) {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("id", id);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.REMOVE_SHOUCANG);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getxmcjlist() {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_CJLIST);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * mul is sent exactly as given, next to the device UUID. This method does no range check.
	 */
	public void getxmcj(int mul) {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("mul", mul);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.DO_CJ);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Also the first request that connect(0) sends.
	 */
	public void getxmcoin() {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_COIN);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getAds() {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GETADS);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getLastTime(String gamename) {
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("gamename", gamename);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_LASTTIME);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Unlike the other requests, the content here is a single space rather than a JSON object.
	 */
	public void getlimitqh() {
		System.out.println("send limitqh");

		Message msg = new Message();
		msg.setCommand(Command.GET_LIMITLIST);
		msg.setContent(" ");
		SendMessage(msg);
	}

	public void getQiangHao() {
		System.out.println("send  qianghao");

		JSONObject jjson = new JSONObject();
		try {
			jjson.put("type", "qianghao");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		Message msg = new Message();
		msg.setCommand(Command.GET_QIANGHAO);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getCardInfo(long id) {

		Message msg = new Message();
		msg.setCommand(Command.GET_CARDINFO);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getlimitCardInfo(long id) {

		Message msg = new Message();
		msg.setCommand(Command.GET_LIMITCARDINFO);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getGameDes(String name) {

		Message msg = new Message();
		msg.setCommand(Command.GET_GAMEDES);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", name);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * The size key differs between these update requests: "qhsize" here, "size" for the limit list
	 * and "ghsize" for the guild list.
	 */
	public void UpdateQiangHao(int size) {
		System.out.println("updata qh send");

		Message msg = new Message();
		msg.setCommand(Command.UPDATA_QIANGHAO);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("qhsize", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void UpdateLimit(int size) {
		System.out.println("updata Limit");

		Message msg = new Message();
		msg.setCommand(Command.UPDATA_LIMITLIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("size", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void UpdateGuild(int size) {
		System.out.println("updata guild");

		Message msg = new Message();
		msg.setCommand(Command.UPDATA_GUILD);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("ghsize", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * updataMGame sends this same command with the same "size" key, so the two build equal
	 * requests.
	 */
	public void UpdateMGame(int size) {
		System.out.println("updata m game");

		Message msg = new Message();
		msg.setCommand(Command.UPDATA_MGAME);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("size", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Prints the id and name, then sends both. The name goes under "gamename".
	 */
	public void getQiangHaoInfo(long id, String name) {
		System.out.println("id:" + id + "name:" + name);

		Message msg = new Message();
		msg.setCommand(Command.GET_QIANGHAOINFO);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("gamename", name);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void addliuYan(String message) {
		Message msg = new Message();
		msg.setCommand(Command.ADD_LIUYAN);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("message", message);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * addQHInterestNum sends a numeric id instead. addPrepareNum sends the same key under another
	 * command.
	 */
	public void addInterestNum(String name) {
		Message msg = new Message();
		msg.setCommand(Command.ADD_INTERESTNUM);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", name);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void addQHInterestNum(long id) {
		Message msg = new Message();
		msg.setCommand(Command.ADD_QHINTERESTNUM);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void addPrepareNum(String name) {
		Message msg = new Message();
		msg.setCommand(Command.ADD_PREPARENUM);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", name);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void SearchGame(String gamename) {
		Message msg = new Message();
		msg.setCommand(Command.SEARCH_GAME);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", gamename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * The int id is sent under "id". SearchGame sends a game name under SEARCH_GAME instead.
	 */
	public void SearchPage(int id) {
		Message msg = new Message();
		msg.setCommand(Command.SEARCHPAGE);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void addCoin(String id,
			String gamename, int coin, int type) {
		// Nothing is sent when Tools.isEmulator reports an emulator for MainActivity.con. In that
		// case addcoinmsg keeps its earlier value.
		if (!Tools.isEmulator(MainActivity.con)) {
			Message msg = new Message();
			msg.setCommand(Command.ADD_COIN);
			JSONObject jjson = new JSONObject();
			try {
				jjson.put("imei", "new"
						+ TimeData.getInstance().uuidutil.getDeviceUuid());
				jjson.put("id", id);
				jjson.put("gamename", gamename);
				jjson.put("coin", coin);
				jjson.put("type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg.setContent(jjson.toString());
			// The message is stored before it is sent, so readdcoin can resend these exact coin,
			// id and type values later.
			this.addcoinmsg = msg;
			SendMessage(msg);
		}
	}

	/**
	 * Sends the stored Message object again on a new thread. It does nothing if addCoin has never
	 * passed its check.
	 */
	public void readdcoin() {
		if (addcoinmsg != null) {
			SendMessage(addcoinmsg);
		}

	}

	public void getGameContext(String name) {
		Message msg = new Message();
		msg.setCommand(Command.GET_GAMECONTEXT);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * size is sent alongside the game name. The reply handler receives it only through the
	 * server's answer.
	 */
	public void getSameQH(String name, int size) {
		Message msg = new Message();
		msg.setCommand(Command.GET_SAMEQH);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", name);
			jjson.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getGongLueList(String gamename) {
		Message msg = new Message();
		msg.setCommand(Command.GET_GONGLUELIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", gamename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getXinWenList(String gamename) {
		Message msg = new Message();
		msg.setCommand(Command.GET_XINWENLIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", gamename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getXinWenInfo(long id) {
		// Clears the context of the shared xinwen object on the calling thread before the request
		// goes out. As a result, text from an earlier article is not held while this request is
		// pending.
		TimeData.getInstance().xinwen.setContext("");

		Message msg = new Message();
		msg.setCommand(Command.GET_XINWENINFO);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * "id" is a single-space string here, as in getGuild and getTask. The other requests use a
	 * real value.
	 */
	public void getReMenWangYou() {
		Message msg = new Message();
		msg.setCommand(Command.GET_REMENWANGYOU);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", " ");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void updataReMenWangYou(int size) {
		Message msg = new Message();
		msg.setCommand(Command.UPDATA_REMENWANGYOU);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("size", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Sends both the list size and the game name. updataGongLueList builds the same keys under
	 * UPDATA_GONGLUELIST.
	 */
	public void updataXinWenList(String gamename, int size) {
		System.out.println("send updata xinwenlist");
		Message msg = new Message();
		msg.setCommand(Command.UPDATA_XINWENLIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("size", size);
			jjson.put("gamename", gamename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getGongLueInfo(long id) {
		Message msg = new Message();
		msg.setCommand(Command.GET_GONGLUEINFO);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Sends both sizes and the type in one UPDATA_KAIFULIST request.
	 */
	public void updataGameMessage(int yeyousize, int shouyousize, int type) {
		Message msg = new Message();
		msg.setCommand(Command.UPDATA_KAIFULIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("yeyousize", yeyousize);
			jjson.put("shouyousize", shouyousize);
			jjson.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Uses the key "sfsize", not "size".
	 */
	public void updataSFMessage(int sfsize) {
		Message msg = new Message();
		msg.setCommand(Command.UPDATA_SFLIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("sfsize", sfsize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void updataGongLueList(String gamename, int size) {
		Message msg = new Message();
		msg.setCommand(Command.UPDATA_GONGLUELIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("size", size);
			jjson.put("gamename", gamename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getGuild() {
		Message msg = new Message();
		msg.setCommand(Command.GET_GUILD);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", " ");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getMGame() {
		Message msg = new Message();
		msg.setCommand(Command.GET_MGAME);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Sends under GET_COINLOG together with the device UUID and the size.
	 */
	public void getTaskLog(int size) {
		System.out.println("task log!!!");
		Message msg = new Message();
		msg.setCommand(Command.GET_COINLOG);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("size", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void updataMGame(int size) {
		Message msg = new Message();
		msg.setCommand(Command.UPDATA_MGAME);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("size", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void updataGameDes(String name, int size) {
		Message msg = new Message();
		msg.setCommand(Command.UPDATA_GAMEDES);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", name);
			jjson.put("size", size);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * username and password are put into the JSON as given and sent with the type and device UUID
	 * under BIND_IMEI.
	 */
	public void BindImei(String username, String password, int type) {
		System.out.println("send6001");
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("type", type);
			jjson.put("name", username);
			jjson.put("password", password);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		Message msg = new Message();
		msg.setCommand(Command.BIND_IMEI);
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public int lastmsgcommand = 0;

	/**
	 * Sends the id, the type and the device UUID under QHYANZHENG, after printing the type.
	 */
	public void getCardYanZheng(long id, int type) {
		System.out.println("type:" + type);
		Message msg = new Message();
		msg.setCommand(Command.QHYANZHENG);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("type", type);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * ReturnAddYanZheng builds an identical RETURNYANZHENG request. Only this method prints the
	 * type first.
	 */
	public void ReturnYanZheng(long id, String yzstr, int type) {
		System.out.println("type22:" + type);
		Message msg = new Message();
		msg.setCommand(Command.RETURNYANZHENG);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("yzstr", yzstr);
			jjson.put("type", type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void ReturnAddYanZheng(long id, String yzstr, int type) {
		Message msg = new Message();
		msg.setCommand(Command.RETURNYANZHENG);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("yzstr", yzstr);
			jjson.put("type", type);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void GetDayJL() {
		Message msg = new Message();
		msg.setCommand(Command.GETDAYJL);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * The device UUID goes under "myimei" here rather than "imei". Here type is a String, not an
	 * int.
	 */
	public void AddTuiGuang(String tgimei, String type, String key) {
		Message msg = new Message();
		msg.setCommand(Command.AddTuiGuang);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("myimei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
			jjson.put("tgimei", tgimei);
			jjson.put("type", type);
			jjson.put("key", key);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);

	}

	/**
	 * Sends the game name with the type and num, both ints, under SEARCH_GIFT.
	 */
	public void SearchGift(String gamename, int type, int num) {
		Message msg = new Message();
		msg.setCommand(Command.SEARCH_GIFT);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("gamename", gamename);
			jjson.put("type", type);
			jjson.put("num", num);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void getTask() {
		Message msg = new Message();
		msg.setCommand(Command.GETTASKLIST);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", " ");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * Uses GETTASKINFO2 and sends the task id with the device UUID.
	 */
	public void getTaskinfo(int id) {
		Message msg = new Message();
		msg.setCommand(Command.GETTASKINFO2);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	/**
	 * addTaskInfo sends the same id, type and imei keys under ACCEPTTASK instead of COMTASK.
	 */
	public void ComTask(int id, int type) {
		System.out.println("type.....:" + type);
		Message msg = new Message();
		msg.setCommand(Command.COMTASK);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("type", type);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public void addTaskInfo(int id, int type) {
		Message msg = new Message();
		msg.setCommand(Command.ACCEPTTASK);
		JSONObject jjson = new JSONObject();
		try {
			jjson.put("id", id);
			jjson.put("type", type);
			jjson.put("imei", "new"
					+ TimeData.getInstance().uuidutil.getDeviceUuid());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.setContent(jjson.toString());
		SendMessage(msg);
	}

	public boolean isresend = false;

	/**
	 * Called by SocketThread.run when the reply length is too large or any read or handling step
	 * throws. Its body is empty.
	 */
	public void reSend() {
	}
}
