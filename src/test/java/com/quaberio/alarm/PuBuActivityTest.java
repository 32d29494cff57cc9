/*
 * End-to-end tests of the waterfall screen, launched through Backend, with the expected hot-game
 * data read from stubs/server/data.json. Each helper performs an action (a scroll, a tap or the
 * back key), then calls Backend.await until the tile count or the news WebView shows the result.
 * The tests cover paging by scrolling to the bottom, opening a tile's news and returning, rebuilt
 * columns, the back key at the top, and starting without a network.
 */
package com.quaberio.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaberio.Backend;
import com.quaberio.lbzs.R;
import com.quaberio.pubu.FlowView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuBuActivityTest {

	@Test
	public void firstPageShowsTheFirstTenHotGamesInTwoColumns() throws Exception {
		PuBuActivity a = Backend.launch();
		// Titles are compared as sets, so only which ten show matters, not their order across the
		// two columns.
		assertEquals(titles(10), shown(a));
		for (FlowView v : items(a)) {
			// Each tile's background must be one of TimeData's default placeholder bitmaps. Bitmap
			// does not override equals, so contains compares by identity.
			assertTrue(Arrays.asList(TimeData.getInstance().defuleimgs)
					.contains(((BitmapDrawable) v.getBackground()).getBitmap()));
		}
		// the placeholders are all one height, so the shorter column takes turns
		ViewGroup columns = a.findViewById(R.id.waterfall_container);
		assertEquals(2, columns.getChildCount());
		// With all placeholders the same height, each new tile goes to the shorter column, so ten
		// tiles split five and five.
		assertEquals(5, ((ViewGroup) columns.getChildAt(0)).getChildCount());
		assertEquals(5, ((ViewGroup) columns.getChildAt(1)).getChildCount());
	}

	@Test
	public void scrollingToTheBottomAddsTheNextPageUntilTheLast() throws Exception {
		PuBuActivity a = Backend.launch();
		// Each reply adds ten titles, so the pages bring the totals to 20 and then 30.
		toBottom(a, 20);
		assertEquals(titles(20), shown(a));
		toBottom(a, 30);
		toBottom(a, 30); // the stand-in has 30: an empty reply keeps the tiles
		// Tiles are found by view id, and 25 is expected to be a tile from the third page.
		news(a, 25);
		back(a, 10); // and the last page, which the rebuild shows
	}

	@Test
	public void tapOpensTheNewsOfTheItemTappedAlsoAfterReturningFromALaterPage() throws Exception {
		PuBuActivity a = Backend.launch();
		// Tile id 1 is expected to be the first hot game. Its title and GMT+8 send time fill the
		// news header, and its body is passed to the WebView through loadDataWithBaseURL.
		WebView page = news(a, 1);
		assertEquals("云海仙踪：跨服战场开启", ((TextView) a.findViewById(R.id.xinwen_title)).getText());
		assertEquals("2014-05-15 06:40", ((TextView) a.findViewById(R.id.xinwen_time)).getText());
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("云海仙踪跨服战场开启"));
		back(a, 10);
		toBottom(a, 20);
		List<FlowView> tiles = items(a);
		// Tapping the last tile of the second page checks that a tile tapped after paging opens
		// its own news.
		opensItsOwnNews(a, tiles.get(tiles.size() - 1));
		back(a, 10); // rebuilt with the current page only
		// Every tile of the rebuilt page is tapped in turn, with a back press between taps, so
		// each tap starts from the waterfall.
		for (FlowView tile : items(a)) {
			opensItsOwnNews(a, tile);
			back(a, 10);
		}
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void columnsRebuiltAfterTheNewsScrollThroughLaterPages() throws Exception {
		PuBuActivity a = Backend.launch();
		news(a, 1);
		back(a, 10);
		toBottom(a, 20);
		toBottom(a, 30); // far enough down to reload tiles by the column indices
		assertEquals(titles(30), shown(a));
	}

	@Test
	public void backKeyOrReturnButtonBringsTheWaterfallBack() {
		PuBuActivity a = Backend.launch();
		news(a, 1);
		back(a, 10);
		news(a, 1);
		a.findViewById(R.id.kf_return).performClick();
		// The on-screen kf_return button is expected to restore the ten-tile waterfall, just as
		// the back key does.
		Backend.await("the waterfall after kf_return", () -> items(a).size() == 10);
	}

	@Test
	public void backAtTheTopAsksToPressAgain() {
		PuBuActivity a = Backend.launch();
		// On the waterfall, with no news open, the first back press shows the press-again toast
		// and does not leave.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		// other keys are left to the system, e.g. the volume
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void withoutNetworkAsksToConnect() {
		Context app = RuntimeEnvironment.getApplication();
		// Setting the active network info to null is the no-network case for getActiveNetworkInfo.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The activity is built directly, without Backend.launch, because no page is awaited; the
		// loading view must already be hidden.
		PuBuActivity a = Robolectric.buildActivity(PuBuActivity.class).setup().get();
		assertEquals("请连接网络!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
	}

	/** Scrolls to the bottom and waits until n tiles show and the reply is handled. */
	private static void toBottom(PuBuActivity a, int n) {
		ScrollView scroll = a.findViewById(R.id.waterfall_scroll);
		// Scrolling to content height minus view height puts the end of the content at the view's
		// bottom edge. For example, content 3000 and view 800 give scrollY 2200.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
		// The loading check makes the wait cover a handled reply, not just a tile count that is
		// already n. This matters when the count does not change, as on the repeated call for 30.
		Backend.await("page of " + n, () -> items(a).size() == n && a.findViewById(R.id.loading).getVisibility() == View.GONE);
	}

	private static void back(PuBuActivity a, int n) {
		// Back from a news page is expected to rebuild the waterfall with n tiles.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Backend.await("the waterfall after the back key", () -> items(a).size() == n);
	}

	/** Taps the tile and checks that its news page has the title and time of the hot game it shows. */
	private static void opensItsOwnNews(PuBuActivity a, FlowView tile) throws Exception {
		JSONArray remens = data().getJSONArray("remens");
		JSONObject shown = null;
		for (int i = 0; i < remens.length(); i++) {
			// The tile is matched by its image file name ending with the record's litpic. If
			// several records match, the last one wins.
			if (tile.getFileName().endsWith(remens.getJSONObject(i).getString("litpic"))) {
				shown = remens.getJSONObject(i);
			}
		}
		news(a, tile.getId());
		assertEquals(shown.getString("title"), ((TextView) a.findViewById(R.id.xinwen_title)).getText().toString());
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// senddate is in seconds, hence * 1000 for Date. The expected text uses the yyyy-MM-dd
		// HH:mm pattern in GMT+8.
		assertEquals(f.format(new Date(shown.getLong("senddate") * 1000)),
				((TextView) a.findViewById(R.id.xinwen_time)).getText().toString());
	}

	/** Taps the item with this id and waits for its news page. */
	private static WebView news(PuBuActivity a, int id) {
		// id is a view id: either a tile's own id from getId, or a small number that a tile is
		// expected to carry.
		a.findViewById(id).performClick();
		// The news page is ready once a WebView with id webview exists and has received data
		// through loadDataWithBaseURL.
		Backend.await("the news page", () -> a.findViewById(R.id.webview) != null
				&& shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		return a.findViewById(R.id.webview);
	}

	private static List<FlowView> items(Activity a) {
		List<FlowView> all = new ArrayList<FlowView>();
		ViewGroup columns = a.findViewById(R.id.waterfall_container);
		// A missing container gives an empty list instead of an exception.
		for (int i = 0; columns != null && i < columns.getChildCount(); i++) {
			ViewGroup c = (ViewGroup) columns.getChildAt(i);
			for (int j = 0; j < c.getChildCount(); j++) {
				all.add((FlowView) c.getChildAt(j));
			}
		}
		return all;
	}

	private static Set<String> shown(Activity a) {
		Set<String> t = new HashSet<String>();
		for (FlowView v : items(a)) {
			// A tile's title is its first child, a TextView.
			t.add(((TextView) v.getChildAt(0)).getText().toString());
		}
		return t;
	}

	/** The stand-in's first n hot game titles. */
	private static Set<String> titles(int n) throws Exception {
		// Reads the first n entries of remens in file order.
		JSONArray remens = data().getJSONArray("remens");
		Set<String> t = new HashSet<String>();
		for (int i = 0; i < n; i++) {
			t.add(remens.getJSONObject(i).getString("title"));
		}
		return t;
	}

	private static JSONObject data() throws Exception {
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
	}
}
