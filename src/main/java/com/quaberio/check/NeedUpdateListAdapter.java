/*
 * Adapts a list of ApplicationInfo for a list view, with one horizontal row per app: its icon
 * beside three text lines for the name, the current version and the newest version.
 */
package com.quaberio.check;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 需要升级的应用列表：每行显示图标、名称、当前版本和最新版本
 */
public class NeedUpdateListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so edits the caller makes to this list show once the view is
	 * refreshed.
	 */
	private List<ApplicationInfo> apps;

	public NeedUpdateListAdapter(Context context, List<ApplicationInfo> apps) {
		this.context = context;
		this.apps = apps;
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int position) {
		return apps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a fresh row on every call and ignores convertView, so no row view is reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ApplicationInfo info = apps.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(10, 10, 10, 10);
		ImageView icon = new ImageView(context);
		icon.setImageDrawable(info.appIcon);
		row.addView(icon, new LinearLayout.LayoutParams(72, 72));
		TextView text = new TextView(context);
		text.setPadding(10, 0, 0, 0);
		text.setText(info.appName + "\n当前版本：" + info.versionName + "\n最新版本：" + info.newVersionName);
		row.addView(text);
		return row;
	}
}
