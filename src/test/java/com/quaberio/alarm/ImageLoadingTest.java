/*
 * Tests AsynImageLoader2, AsynListImageLoader and URLImageParser against images served over HTTP
 * by the test backend; each ImageView carries its URL as its tag. The tests check the bitmap
 * finally shown and its size, the file written to Tools.IMAGE_DIR, and the memory cache and its
 * release. They also check two views sharing one URL, the list loader's rounded copies, the list
 * loader's message 7 when decoding runs out of memory, and fetching of HTML img sources, both
 * absolute and relative to TimeData.server.
 */
package com.quaberio.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaberio.Backend;
import com.quaberio.lbzs.R;
import com.quaberio.mina.URLDrawable;
import com.quaberio.mina.URLImageParser;
import com.quaberio.util.Tools;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Images loaded from the stand-in's HTTP by the two loaders and by the HTML image getter. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private String images;

	/**
	 * Deleting these cached files forces each test to download over HTTP instead of reading files
	 * left by an earlier test.
	 */
	@Before
	public void clearCache() {
		images = Backend.server().httpBase() + "images/";
		for (String name : new String[] { "remen_3.png", "news_1.png", "news_2.png", "game_1.png" }) {
			new File(Tools.IMAGE_DIR + name).delete();
		}
	}

	private ImageView view(String url) {
		ImageView v = new ImageView(app);
		// The tag is the only place these tests give the URL; loadBitmap is called with a null
		// second argument.
		v.setTag(url);
		return v;
	}

	private static Bitmap shown(ImageView v) {
		// Gives null until a loader has set a drawable. The cast expects the loaders to set a
		// BitmapDrawable.
		return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	@Test
	public void landscapeImageShowsTurnedIsSavedAndCachedUntilReleased() {
		AsynImageLoader2 loader = new AsynImageLoader2(new Handler(Looper.getMainLooper()));
		ImageView first = view(images + "remen_3.png");
		loader.loadBitmap(first, null);
		Backend.await("image shown", () -> shown(first) != null);
		// The expected 200 by 320 result is taller than it is wide, matching the landscape source
		// shown turned, as the test name says.
		assertEquals(200, shown(first).getWidth());
		assertEquals(320, shown(first).getHeight());
		assertTrue(new File(Tools.IMAGE_DIR + "remen_3.png").isFile());

		ImageView again = view(images + "remen_3.png");
		loader.loadBitmap(again, null); // from the cache, at once
		assertEquals(320, shown(again).getHeight());

		// After releaseBitmapCache, the same URL is no longer shown at once, even though
		// remen_3.png is still on disk. The third view is empty right after loadBitmap and fills
		// only after a fresh download.
		loader.releaseBitmapCache();
		ImageView third = view(images + "remen_3.png");
		loader.loadBitmap(third, null);
		assertNull(shown(third));
		Backend.await("downloaded again", () -> shown(third) != null);
	}

	@Test
	public void viewsQueuedWithOneUrlInTwoStringsShowTheLaterOne() {
		AsynImageLoader2 loader = new AsynImageLoader2(new Handler(Looper.getMainLooper()));
		loader.loadBitmap(view(images + "news_1.png"), null); // keeps the loader busy
		// Two views wait for game_1.png, with their URLs built as separate but equal strings. The
		// test passes only if the later view receives the image.
		loader.loadBitmap(view(images + "game_1.png"), null);
		ImageView later = view(images + "game_1.png");
		loader.loadBitmap(later, null);
		Backend.await("the later view's image", () -> shown(later) != null);
	}

	@Test
	public void listLoaderShowsRoundedCopiesAndFillsTheLists() {
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		AsynListImageLoader loader = new AsynListImageLoader(new Handler(Looper.getMainLooper()), views, bitmaps);
		ImageView icon = view(images + "game_1.png");
		// The second argument is a resource id. The saved file is used as the sign that the
		// download finished, and only then are the lists and the view's background checked.
		loader.loadBitmap(icon, R.drawable.kf_return_normal);
		Backend.await("rounded icon", () -> new File(Tools.IMAGE_DIR + "game_1.png").isFile());
		assertSame(icon, views.get(0));
		Bitmap rounded = ((BitmapDrawable) icon.getBackground()).getBitmap();
		// The list holds the downloaded bitmap, while the view's background is a different,
		// rounded copy that is expected to be 96 pixels wide.
		assertNotSame(bitmaps.get(0), rounded);
		assertEquals(96, rounded.getWidth());
	}

	/** The host's decoder out of memory, as a large image would leave it on a phone. */
	@Implements(BitmapFactory.class)
	public static class DecoderOutOfMemory {
		@Implementation
		protected static Bitmap decodeStream(InputStream is) {
			throw new OutOfMemoryError("no memory to decode");
		}
	}

	@Test
	@Config(shadows = DecoderOutOfMemory.class)
	public void listLoaderOutOfMemorySendsSeven() {
		ArrayList<ImageView> views = new ArrayList<ImageView>();
		Backend.Recorder screen = new Backend.Recorder();
		AsynListImageLoader loader = new AsynListImageLoader(screen, views, new ArrayList<Bitmap>());
		loader.loadBitmap(view(images + "game_1.png"), android.R.color.white);
		// The list loader is expected to send what == 7 to its handler on OutOfMemoryError and to
		// add no view to its list.
		Backend.await("message 7", () -> screen.got(7));
		assertTrue(views.isEmpty());
	}

	@Test
	public void htmlImagesAreFetchedAbsoluteOrOnTheWebBase() {
		// Relative sources are resolved against TimeData.server, which is set to the backend's
		// HTTP base first. images/news_2.png therefore maps to the same place as the absolute URL
		// form.
		TimeData.getInstance().server = Backend.server().httpBase();
		URLImageParser getter = new URLImageParser(new TextView(app), app);
		Spanned text = Html.fromHtml("<p><img src=\"" + images + "news_1.png\"/><img src=\"images/news_2.png\"/></p>", getter, null);
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		// fromHtml asks the getter for one drawable per img in document order, so spans[0] is the
		// absolute source and spans[1] the relative one. Each URLDrawable's inner drawable is
		// filled in later.
		URLDrawable abs = (URLDrawable) spans[0].getDrawable(), rel = (URLDrawable) spans[1].getDrawable();
		Backend.await("both images", () -> abs.drawable != null && rel.drawable != null);
		// Bounds of 200 by 120 are checked only for the absolute image. For the relative one, the
		// saved news_2.png shows that it was fetched and cached.
		assertEquals(200, abs.getBounds().width());
		assertEquals(120, abs.getBounds().height());
		assertTrue(new File(Tools.IMAGE_DIR + "news_2.png").isFile());
	}
}
