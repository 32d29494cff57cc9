/*
 * Shows the hot-game entries in TimeData.remens as a waterfall of columns, one page of page_count
 * items at a time. onCreate sets up the per-column arrays and the static handler, then requests
 * the list. Handler code 3 builds the columns and code 4 appends a page after the bottom-of-scroll
 * request. Code 5 opens an entry's detail view, and code 6 renders the fetched HTML. Each FlowView
 * reaches a column only through the HANDLER_WHAT case, which puts it in the shortest column and
 * records that column's running height in pin_mark. The scroll listener uses those heights to
 * recycle views far from the visible area and to reload views near it.
 */
package com.quaberio.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaberio.lbzs.R;
import com.quaberio.model.ReMenWangYou;
import com.quaberio.pubu.Constants;
import com.quaberio.pubu.FlowView;
import com.quaberio.pubu.LazyScrollView;
import com.quaberio.util.Tools;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class PuBuActivity extends Activity {

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pubuview);

		display = getWindowManager().getDefaultDisplay();
		// Each column gets an equal share of the screen width less 20 pixels; for example, a width
		// of 720 with 3 columns gives 220.
		item_width = display.getWidth() / column_count - 20;
		asset_manager = getAssets();
		column_height = new int[column_count];
		context = this;
		iviews = new HashMap<Integer, FlowView>();
		pins = new HashMap<Integer, String>();
		pin_mark = new HashMap[column_count];
		lineIndex = new int[column_count];
		bottomIndex = new int[column_count];
		topIndex = new int[column_count];
		for (int i = 0; i < column_count; i++) {
			// -1 means the column has no item yet, so the first item added raises lineIndex to 0.
			lineIndex[i] = -1;
			bottomIndex[i] = -1;
			pin_mark[i] = new HashMap<Integer, Integer>();
		}
		loading = (LinearLayout) PuBuActivity.this
				.findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);
		// Five asset images are loaded into defuleimgs, so that array needs at least five slots.
		for (int i = 0; i < 5; i++) {
			TimeData.getInstance().defuleimgs[i] = Tools.getImageFromAssets(
					context, "images/img_" + i + ".jpg");
		}
		// The handler is stored in a static field, so the static sendMessage reaches the handler
		// of the most recently created activity.
		handler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
			}

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// arg2 carries the item's height. With column heights [300, 250], an item of
				// height 200 goes to column 1, which becomes 450, and pin_mark[1] maps its new
				// line index to 450.
				case Constants.HANDLER_WHAT:
					FlowView v = (FlowView)msg.obj;
					int h = msg.arg2;
					String f = v.getFileName();
					int columnIndex = GetMinValue(column_height);
					v.setColumnIndex(columnIndex);
					column_height[columnIndex] += h;

					pins.put(v.getId(), f);
					iviews.put(v.getId(), v);
					waterfall_items.get(columnIndex).addView(v);
					lineIndex[columnIndex]++;
					pin_mark[columnIndex].put(lineIndex[columnIndex],
							column_height[columnIndex]);
					bottomIndex[columnIndex] = lineIndex[columnIndex];
					break;

				case 3:
					loading.setVisibility(View.GONE);
					isloading = false;
					InitLayout();
					break;
				case 4:
					loading.setVisibility(View.GONE);
					isloading = false;
					// An empty reply (no more hot games) keeps the current page.
					if (TimeData.getInstance().remens.size() > (current_page + 1) * page_count)
						AddItemToContainer(++current_page, page_count);
					break;
				// The bundle's "id" is an index into remens, the same value AddHttpImage gave the
				// view as its id.
				case 5:
					loading.setVisibility(View.GONE);
					isloading = false;
					int id = msg.getData().getInt("id");
					if (Tools.isNetWork(context)) {
						TimeData.getInstance().ispubuxinwen=true;
						gotoXinWenInfo(TimeData.getInstance().remens.get(id));
						// gotoXinWenInfo runs while isloading is false, so it can send its
						// request, and isloading is then left true.
						isloading = true;
					} else {
						Toast toast = Toast.makeText(context, "请连接网络!",
								Toast.LENGTH_SHORT);
						toast.show();
						loading.setVisibility(View.GONE);
					}
					break;
				case 6:
					// Fetched again because setContentView may have replaced the layout that the
					// old loading view belonged to.
					loading = (LinearLayout) PuBuActivity.this
							.findViewById(R.id.loading);
					loading.setVisibility(View.GONE);
					TimeData.getInstance().islogin = false;
					WebView wv2 = (WebView) PuBuActivity.this.findViewById(R.id.webview);
					if (wv2 != null) {
						wv2.setBackgroundColor(Color.TRANSPARENT);
						wv2.getSettings().setJavaScriptEnabled(true);
						wv2.getSettings().setSupportZoom(true);
						// 设置字体使用普通字体
						wv2.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
						// 设置成使用单列显示
						wv2.getSettings().setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						BrowserSettings.getInstance().addObserver(
								wv2.getSettings());
						BrowserSettings.getInstance().update();
						// A null base URL means the HTML from changeImageSrc is rendered with no
						// base for relative links.
						wv2.loadDataWithBaseURL(null,
								Tools.changeImageSrc(TimeData.getInstance().ReMenContent), "text/html",
								"utf-8", null);
						wv2.invalidate();
					}
								

				}
			}

			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {

				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};
		// Requested once the handler is set, so the reply (message 3) finds it.
		// isloading blocks duplicate requests. Handler cases 3, 4 and 5 clear it when a response
		// is handled.
		if (!isloading) {
			if (Tools.isNetWork(PuBuActivity.this)) {
				TimeData.getInstance().androidclient.getReMenWangYou();
				isloading = true;
			} else {
				Toast toast = Toast.makeText(context, "请连接网络!",
						Toast.LENGTH_SHORT);
				toast.show();
				loading.setVisibility(View.GONE);
			}
		}
	}

	private void InitLayout() {
		waterfall_scroll = (LazyScrollView) findViewById(R.id.waterfall_scroll);
		waterfall_scroll.getView();
		waterfall_scroll
				.setOnScrollListener(new LazyScrollView.OnScrollListener() {

					@Override
					public void onTop() {
						Log.d("LazyScroll", "Scroll to top");
					}

					@Override
					public void onScroll() {
					}

					@Override
					public void onBottom() {
						// The loading view is shown even when a request is already in flight; only
						// the request itself is guarded.
						loading.setVisibility(View.VISIBLE);
						if (!isloading) {
							if (Tools.isNetWork(PuBuActivity.this)) {
								// The request passes the current size of remens, so the fetch
								// continues after the entries already held.
								TimeData.getInstance().androidclient
										.updataReMenWangYou(TimeData.getInstance().remens
												.size());
								isloading = true;
							} else {
								Toast toast = Toast.makeText(context,
										"请连接网络!", Toast.LENGTH_SHORT);
								toast.show();
								loading.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onAutoScroll(int l, int t, int oldl, int oldt) {
						scroll_height = waterfall_scroll.getMeasuredHeight();
						
						Log.d("MainActivity", "scroll_height:"+scroll_height);
						if(t>oldt){//滑动--flow--底部
							if(t>scroll_height*2){
								for (int k = 0; k < column_count; k++) {
									LinearLayout columnLayout = waterfall_items.get(k);
									if (pin_mark[k].get(Math.min(
											bottomIndex[k] + 1, 
											lineIndex[k])) <= t + scroll_height*3) {
										  ((FlowView)waterfall_items.get(k)
											      .getChildAt(Math.min(
											      bottomIndex[k] + 1, 
											      lineIndex[k]))).Reload();
										  // Capped at lineIndex, so bottomIndex never points past
										  // the last item in the column.
										  bottomIndex[k] = Math.min(bottomIndex[k] + 1, 
											      lineIndex[k]);
									}
									if (pin_mark[k].get(topIndex[k]) < t - scroll_height*2) {
										  int oldTop = topIndex[k];
										  topIndex[k]+=1;
										  ((FlowView)columnLayout.getChildAt(oldTop)).recycle();
										  Log.d("MainActivity", "recycle,k:" + k + " headindex:" + topIndex[k]);
									}
								}
							}
						}else{//滑动--flow--顶部 
							if(t>scroll_height*2){
								for (int k = 0; k < column_count; k++) {
									LinearLayout columnLayout = waterfall_items.get(k);
									// On the way up, the bottom item is recycled once its mark is
									// more than three screens below t, and the item above the top
									// is reloaded once it is within two screens above.
									if (pin_mark[k].get(bottomIndex[k]) > t + scroll_height*3) {
										if ((columnLayout != null) && (bottomIndex != null) && (columnLayout.getChildAt(bottomIndex[k]) != null)) {
											  ((FlowView)columnLayout.getChildAt(bottomIndex[k])).recycle();
											  bottomIndex[k]-=1;
										}
									}
									if (pin_mark[k].get(Math.max(topIndex[k]-1, 0)) >= t - scroll_height*2) {
										  ((FlowView)columnLayout.getChildAt(Math.max(topIndex[k]-1, 0))).Reload();
										  // Floored at 0, so topIndex never goes below the first
										  // item in the column.
										  topIndex[k] = Math.max(topIndex[k]-1, 0);
									}
								}
							}
							
						}
					}
				});

		waterfall_container = (LinearLayout) findViewById(R.id.waterfall_container);

		// The column layouts are rebuilt on each call, because gotoXinWen calls InitLayout after
		// it has replaced the content view.
		waterfall_items = new ArrayList<LinearLayout>();
		for (int i = 0; i < column_count; ++i) {
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(item_width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setPadding(30, 4, 14, 14);// wall padding left top
			// right bottom
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(itemParam);
			waterfall_items.add(itemLayout);
			waterfall_container.addView(itemLayout);

		}
		try {
			image_filenames = Arrays.asList(asset_manager.list(image_path));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// loaded_count is reset so that row indices restart at 1 for the rebuilt columns.
		loaded_count = 0;
		// The new columns are empty, so their heights, indices and marks start again as in onCreate.
		for (int i = 0; i < column_count; i++) {
			column_height[i] = 0;
			lineIndex[i] = -1;
			bottomIndex[i] = -1;
			topIndex[i] = 0;
			pin_mark[i].clear();
		}
		// Only the items of current_page are added, by index from current_page*page_count.
		AddItemToContainer(current_page, page_count);
	}

	/**
	 * Page p covers indices p*pagecount up to (p+1)*pagecount-1, for example 10 to 19 for page 1.
	 * The loop stops at the end of remens, so a short or empty last page adds what there is.
	 */
	private void AddItemToContainer(int pageindex, int pagecount) {
		int imagecount = TimeData.getInstance().remens.size();
		int currentIndex = pageindex*pagecount;
		// rowIndex is ceil(loaded_count/column_count); with 2 columns, the first two items get row
		// 1 and the third gets row 2.
		for (int i = currentIndex; i < (pageindex+1) * pagecount && i < imagecount; i++) {
			loaded_count++;
			System.out.println("size22:"+TimeData.getInstance().remens.size()+"i:"+i);
			AddHttpImage(
					TimeData.getInstance().remens.get(i),
					(int) Math.ceil((double) loaded_count / column_count),
					i);

		}

	}

	/**
	 * The item is set up and asked to load here but not added to any column; the HANDLER_WHAT case
	 * adds a FlowView it receives as msg.obj.
	 */
	private void AddHttpImage(ReMenWangYou remen, int rowIndex, int id) {
		FlowView item = new FlowView(context);
		item.setRowIndex(rowIndex);
		item.setId(id);
		item.setViewHandler(handler);
		item.setFileName(remen.getLitpic());
		item.setTitle(remen.getTitle());
		item.setBitmap(remen.getGameimg());

		item.setItemWidth(item_width);
		item.LoadImage(remen);
	}

	private int column_count = Constants.COLUMN_COUNT;

	private int page_count = Constants.PICTURE_COUNT_PER_LOAD;

	private int current_page = 0;

	private int item_width = 0;

	private ArrayList<LinearLayout> waterfall_items;

	private int column_height[];

	private LazyScrollView waterfall_scroll;

	private LinearLayout waterfall_container;

	int scroll_height;

	private List<String> image_filenames;

	private int loaded_count = 0;

	private final String image_path = "images";

	private Display display;

	private AssetManager asset_manager;

	private int lineIndex[];
	private int bottomIndex[];
	/**
	 * topIndex is the first item in each column that has not been recycled, and bottomIndex is the
	 * last item that has been loaded.
	 */
	private int topIndex[];
	/**
	 * Per column, maps each line index to the column's running height once that item has been
	 * added; the scroll listener compares these heights with the scroll offset.
	 */
	private HashMap<Integer, Integer>[] pin_mark = null;

	private HashMap<Integer, String> pins;
	private HashMap<Integer, FlowView> iviews;

	private boolean isloading = false;
	private LinearLayout loading;

	/**
	 * Null until the first onCreate, so sendMessage before then would fail.
	 */
	public static Handler handler;

	public void gotoXinWenInfo(ReMenWangYou gamenews) {

		setContentView(R.layout.xinweninfo);
		viewid = R.layout.xinweninfo;
		loading.setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.xinwen_title);
		title.setText(gamenews.getTitle());
		TextView senddate = (TextView) findViewById(R.id.xinwen_time);
		// senddate is in seconds, so it is multiplied by 1000 in long arithmetic to give
		// milliseconds for Date. The result is then formatted in GMT+8.
		Date date = new Date(gamenews.getSenddate() * (long) 1000);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		senddate.setText(formatter.format(date));
		// The detail request is sent only if no other request is in flight; the view still
		// switches to the detail layout either way.
		if (!isloading) {
			if (Tools.isNetWork(context)) {
				TimeData.getInstance().androidclient.getXinWenInfo(gamenews
						.getId());
				isloading = true;
			} else {
				Toast toast = Toast.makeText(context, "请连接网络!",
						Toast.LENGTH_SHORT);
				toast.show();
				loading.setVisibility(View.GONE);
			}
		}
		
		ImageButton kf_return = (ImageButton) findViewById(R.id.kf_return);
		kf_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoXinWen(false);
			}
		});
	}

	public static void sendMessage(int msgid) {
		Message m = new Message();
		m.what = msgid;
		handler.sendMessage(m);
	}

	/**
	 * Returns to the list layout, clears the loading flag and rebuilds the columns from the remens
	 * entries already held, without fetching again.
	 */
	public void gotoXinWen(boolean isupdata) {
		setContentView(R.layout.pubuview);
		viewid = R.layout.pubuview;
		loading = (LinearLayout) findViewById(R.id.loading);
		loading.setVisibility(View.GONE);
		isloading = false;
		TimeData.getInstance().ispubuxinwen=false;
		InitLayout();
	}

	/**
	 * Returns the first index of the smallest value, so ties go to the lower column: [100, 100,
	 * 80] gives 2 and [100, 100] gives 0. An empty array gives 0.
	 */
	private int GetMinValue(int[] array) {
		int m = 0;
		int length = array.length;
		for (int i = 0; i < length; i++)
			if (array[i] < array[m])
				m = i;
		return m;
	}

	/**
	 * Set to the layout id each time the content view changes, and 0 until then, so Back on the
	 * list or before any switch runs the exit logic.
	 */
	public int viewid=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (viewid==R.layout.xinweninfo) {
				gotoXinWen(false);
			}else{
				// A first Back press on the list arms isexit for 1500 ms, and a second press
				// within that time ends the process with System.exit(0).
				if (!isexit) {
					isexit = true;
					Toast toast = Toast.makeText(this, "再按一次退出!",
							Toast.LENGTH_SHORT);
					toast.show();
					tExit = new Timer();
					task = new TimerTask() {
						public void run() {
							// The timer is cancelled inside its own task, so its thread ends after
							// one run.
							tExit.cancel();// 结束计时线程
							isexit = false;
						}
					};
					tExit.schedule(task, 1500);
				} else {
					isexit = false;
					System.exit(0);
				}				
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	Timer tExit;
	TimerTask task;
	public boolean isexit=false;
}
