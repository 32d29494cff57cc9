/*
 * Static helpers whose only shared state is the IMAGE_DIR folder on external storage. saveFile
 * writes PNGs there, ReadBitmap reads them back, and getImageName gives the last URL segment to
 * use as the file name. The other helpers download or decode bitmaps, round their corners, rewrite
 * URLs and HTML img sources, and read network, device, weekday and asset data.
 */
package com.quaberio.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.quaberio.alarm.TimeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具：图片缓存、网络图片、地址处理、网络与设备判断
 */
public class Tools {

	/** 图片缓存目录 */
	final public static String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/kfimage/";

	/** <img ... src="..."> 中的 src 值 */
	private static final Pattern IMG_SRC = Pattern.compile(
			"(<img\\b[^>]*?\\bsrc\\s*=\\s*[\"'])([^\"']*)([\"'])", Pattern.CASE_INSENSITIVE);

	/**
	 * 图片名：地址最后一段，空地址返回""
	 */
	public static String getImageName(String url) {
		if (url == null || url.length() == 0) {
			return "";
		}
		// With no slash, lastIndexOf gives -1, so the whole string comes back. A trailing slash
		// gives "". For example, "a/b/c.png" gives "c.png".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 读取缓存目录中的图片，没有时返回null
	 */
	public static Bitmap ReadBitmap(String name) {
		File file = new File(IMAGE_DIR + name);
		// isFile is false for a missing path and for a directory, so both give null without a
		// decode attempt.
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * 把图片存入缓存目录，空图片不存
	 */
	public static void saveFile(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return;
		}
		File dir = new File(IMAGE_DIR);
		// The folder is created on first use and the result of mkdirs is ignored, so a failure
		// shows up as the stream's IOException. An existing file of the same name is overwritten.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			// The quality value 100 has no effect for lossless PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载网络图片，失败返回null
	 */
	public static Bitmap getHttpBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 圆角图片，返回新图
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rectangle is drawn first as an opaque mask. SRC_IN then keeps the source
		// pixels only where that mask is, so the corners outside the radius stay transparent in
		// the new bitmap.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap base64ToBitmap(String s) {
		byte[] bytes = Base64.decode(s, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 空格和非ASCII字符转成%XX（UTF-8），使地址可以直接请求
	 */
	public static String ReImageUrl(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(Charset.forName("UTF-8"))) {
			// Java bytes are signed, so every byte of a multi-byte UTF-8 character is negative.
			// Those bytes and spaces become %XX; for example, a space gives %20 and é (C3 A9)
			// gives %C3%A9. Other ASCII characters, including % itself, pass through unchanged.
			if (b < 0 || b == ' ') {
				sb.append(String.format("%%%02X", b & 0xff));
			} else {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}

	/**
	 * 没有协议头的地址补上"http://"，空地址不变
	 */
	public static String checkHttp(String url) {
		if (url.length() == 0 || url.contains("://")) {
			return url;
		}
		return "http://" + url;
	}

	/**
	 * 把<img>的相对src改为TimeData.server下的绝对地址
	 */
	public static String changeImageSrc(String html) {
		Matcher m = IMG_SRC.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String src = m.group(2);
			// A src that starts with a scheme and a colon, such as http: or data:, is left alone.
			// Anything else gets TimeData's server prepended as it stands, with no slash added;
			// for example, "images/a.png" becomes server + "images/a.png".
			if (!src.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
				src = TimeData.getInstance().server + src;
			}
			// quoteReplacement stops $ and backslashes in the src from being read as group
			// references. Groups 1 and 3 keep the original tag text and closing quote around the
			// new value.
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + src + m.group(3)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetWork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, and that counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * 是否模拟器：系统标记含generic/sdk/goldfish/ranchu，或设备号全为0
	 */
	public static boolean isEmulator(Context ctx) {
		String build = (Build.FINGERPRINT + Build.MODEL + Build.PRODUCT + Build.HARDWARE).toLowerCase();
		if (build.contains("generic") || build.contains("sdk") || build.contains("goldfish")
				|| build.contains("ranchu")) {
			return true;
		}
		// id stays null when the phone-state permission is missing, and a null id never counts as
		// all zeros.
		String id = null;
		try {
			id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// 没有READ_PHONE_STATE权限读不到设备号，不算全0
		}
		// "0+" needs at least one character, so an empty id gives false.
		return id != null && id.matches("0+");
	}

	/**
	 * 安装apk
	 */
	public static void installApk(Context ctx, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is required when ctx is not an Activity, such as an Application or Service
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 星期几（GMT+8），Calendar.SUNDAY(1)到Calendar.SATURDAY(7)
	 */
	public static int WeekIndex(Date date) {
		// The zone is fixed at GMT+8, so near midnight the result can differ from the weekday in
		// the device's own zone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		c.setTime(date);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 读取assets中的图片，失败返回null
	 */
	public static Bitmap getImageFromAssets(Context ctx, String path) {
		try {
			// The path is relative to the assets root. A missing asset throws IOException and
			// gives null.
			InputStream is = ctx.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
