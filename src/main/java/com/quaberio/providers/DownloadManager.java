/*
 * Queues file downloads as rows in DownloadProvider and reads them back through the same content
 * URI. enqueue turns a Request into a pending row and returns its id, after which the provider
 * downloads in the background and rewrites the row's status. query turns a Query into a SQL
 * selection over the same table, ordered by id.
 */
package com.quaberio.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用自带的下载管理：请求写入DownloadProvider，由它在后台下载，完成后广播DOWNLOAD_COMPLETE
 */
public class DownloadManager {

	public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
	public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_URI = "uri";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_DIR_TYPE = "dir_type";
	public static final String COLUMN_SUB_PATH = "sub_path";
	public static final String COLUMN_PACKAGE = "package";
	public static final String COLUMN_VISIBLE = "visible";
	public static final String COLUMN_LOCAL_URI = "local_uri";
	public static final String COLUMN_STATUS = "status";

	/**
	 * Status values of a row: enqueue writes 190, and the provider replaces it with 200 or 400
	 * once the download ends.
	 */
	public static final int STATUS_PENDING = 190;
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_FAILED = 400;

	private ContentResolver mResolver;
	/**
	 * Stored in every row so the provider can address the completion broadcast to this package.
	 */
	private String mPackageName;

	public DownloadManager(ContentResolver resolver, String packageName) {
		mResolver = resolver;
		mPackageName = packageName;
	}

	/**
	 * 加入下载列表，返回下载id
	 */
	public long enqueue(Request request) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_URI, request.uri.toString());
		values.put(COLUMN_TITLE, request.title == null ? null : request.title.toString());
		values.put(COLUMN_DESCRIPTION, request.description == null ? null : request.description.toString());
		values.put(COLUMN_DIR_TYPE, request.dirType);
		values.put(COLUMN_SUB_PATH, request.subPath);
		values.put(COLUMN_PACKAGE, mPackageName);
		// Every row is written visible, so the onlyVisible filter in query matches all rows
		// enqueued here.
		values.put(COLUMN_VISIBLE, 1);
		values.put(COLUMN_STATUS, STATUS_PENDING);
		// The provider returns a URI ending in the new row id, and parseId reads that number back;
		// a URI ending in /downloads/7 gives 7.
		return ContentUris.parseId(mResolver.insert(DownloadProvider.CONTENT_URI, values));
	}

	public Cursor query(Query query) {
		StringBuilder selection = new StringBuilder();
		List<String> args = new ArrayList<String>();
		// Adds one placeholder per id. For example, ids {5, 9} with onlyVisible give the selection
		// _id IN (?,?) AND visible = 1 with args "5" and "9".
		if (query.ids != null) {
			selection.append(COLUMN_ID).append(" IN (");
			for (int i = 0; i < query.ids.length; i++) {
				selection.append(i == 0 ? "?" : ",?");
				args.add(String.valueOf(query.ids[i]));
			}
			selection.append(")");
		}
		if (query.onlyVisible) {
			if (selection.length() > 0) {
				selection.append(" AND ");
			}
			selection.append(COLUMN_VISIBLE).append(" = 1");
		}
		// With no filter set, the selection is null and every row comes back, ordered by id.
		return mResolver.query(DownloadProvider.CONTENT_URI, null,
				selection.length() == 0 ? null : selection.toString(), args.toArray(new String[args.size()]),
				COLUMN_ID);
	}

	public static class Request {
		private Uri uri;
		private String dirType;
		private String subPath;
		private CharSequence title;
		private CharSequence description;

		public Request(Uri uri) {
			this.uri = uri;
		}

		/**
		 * 保存到公共目录dirType下的subPath中，文件名取地址的最后一段
		 */
		public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			this.dirType = dirType;
			this.subPath = subPath;
			return this;
		}

		public Request setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Request setDescription(CharSequence description) {
			this.description = description;
			return this;
		}
	}

	public static class Query {
		/**
		 * Null means no id filter.
		 */
		private long[] ids;
		private boolean onlyVisible;

		public Query setFilterById(long... ids) {
			this.ids = ids;
			return this;
		}

		public Query setOnlyIncludeVisibleInDownloadsUi(boolean value) {
			this.onlyVisible = value;
			return this;
		}
	}
}
