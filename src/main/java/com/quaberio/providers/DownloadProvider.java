/*
 * Stores download requests in one SQLite table and runs each download itself. insert writes the
 * row, then starts a thread that fetches the URL into public external storage, writes back
 * local_uri and status, and broadcasts DOWNLOAD_COMPLETE with the row id to the requesting
 * package. query, update and delete go straight to the table and ignore the given URI.
 */
package com.quaberio.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载记录保存在SQLite表中；每插入一条就在后台线程下载，完成后填local_uri和status，
 * 并向请求的应用广播DOWNLOAD_COMPLETE
 */
public class DownloadProvider extends ContentProvider {

	public static final String AUTHORITY = "com.quaberio.lbzs.downloads";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");
	private static final String TABLE = "downloads";

	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (" + DownloadManager.COLUMN_ID
						+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + DownloadManager.COLUMN_URI + " TEXT, "
						+ DownloadManager.COLUMN_TITLE + " TEXT, " + DownloadManager.COLUMN_DESCRIPTION + " TEXT, "
						+ DownloadManager.COLUMN_DIR_TYPE + " TEXT, " + DownloadManager.COLUMN_SUB_PATH + " TEXT, "
						+ DownloadManager.COLUMN_PACKAGE + " TEXT, " + DownloadManager.COLUMN_VISIBLE + " INTEGER, "
						+ DownloadManager.COLUMN_LOCAL_URI + " TEXT, " + DownloadManager.COLUMN_STATUS + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, final ContentValues values) {
		// The row is written before the thread starts, so the id the thread later updates already
		// exists; the thread reads the same values object after this method returns.
		final long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
		new Thread() {
			public void run() {
				download(id, values);
			}
		}.start();
		// Returns at once, before the download finishes; the outcome arrives later through the
		// broadcast and the row's status.
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * 下载一条记录到 公共目录(dir_type)/sub_path/地址最后一段，失败时local_uri为空
	 */
	private void download(long id, ContentValues row) {
		String url = row.getAsString(DownloadManager.COLUMN_URI);
		String dirType = row.getAsString(DownloadManager.COLUMN_DIR_TYPE);
		String subPath = row.getAsString(DownloadManager.COLUMN_SUB_PATH);
		String packageName = row.getAsString(DownloadManager.COLUMN_PACKAGE);

		// The target is the public dir for dir_type, then sub_path, then the URL's last path
		// segment. For example, dir_type Download, sub_path games and a URL ending in b.apk give
		// Download/games/b.apk under external storage.
		File dir = new File(Environment.getExternalStoragePublicDirectory(dirType) + "/" + subPath);
		File file = new File(dir, Uri.parse(url).getLastPathSegment());
		ContentValues values = new ContentValues();
		try {
			// If the folder still can't be made, the FileOutputStream throws and the catch marks
			// the row failed.
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			// local_uri and the success status are set only after every byte has been copied and
			// the streams are closed.
			values.put(DownloadManager.COLUMN_LOCAL_URI, "file://" + file.getAbsolutePath());
			values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception a partly written file is removed and local_uri is left unset.
			file.delete();
			values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_FAILED);
		}
		mHelper.getWritableDatabase().update(TABLE, values, DownloadManager.COLUMN_ID + " = ?",
				new String[] { String.valueOf(id) });

		// Sent after the row update whether or not the download worked, so a receiver that queries
		// the row then sees the final status.
		Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		// setPackage limits delivery to the package stored with the request.
		intent.setPackage(packageName);
		getContext().sendBroadcast(intent);
	}
}
