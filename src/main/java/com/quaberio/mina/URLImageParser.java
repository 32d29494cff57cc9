/*
 * Supplies images for HTML text shown in a TextView, as an Html.ImageGetter. getDrawable returns a
 * placeholder URLDrawable at once and starts an AsyncTask to download the image in the background.
 * When the download finishes, the placeholder takes the real drawable and its size, and the
 * TextView is invalidated so it redraws. Successfully decoded bitmaps are also saved through
 * Tools.saveFile under their image name.
 */
package com.quaberio.mina;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.quaberio.alarm.TimeData;
import com.quaberio.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class URLImageParser implements Html.ImageGetter {
	TextView tv_image;
	Context context;

	public URLImageParser(TextView textView, Context context) {
		this.tv_image = textView;
		this.context = context;
	}

	public Drawable getDrawable(String source) {
		String imagename = Tools.getImageName(source);
		Tools.ReadBitmap(imagename);
		source = Tools.ReImageUrl(source);
		// Relative sources are prefixed with the configured server value; for example "/img/a.png"
		// becomes server + "/img/a.png".
		if (!source.startsWith("http")) {
			source = TimeData.getInstance().server + source;
		}
		URLDrawable urlDrawable = new URLDrawable();

		ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);
		// The placeholder reserves zero width and a height of 200 until onPostExecute resizes it.
		urlDrawable.setBounds(0, 0, 0, 200);
		asyncTask.execute(source);
		return urlDrawable;
	}

	/**
	 * Each call builds a new DefaultHttpClient, reads the whole response body and shuts the client
	 * down.
	 */
	private InputStream fetch(String urlString) throws MalformedURLException,
			IOException {
		System.out.println("image url:" + urlString);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(urlString);
		try {
			// The whole body is buffered into a byte array before the finally block shuts the
			// connection manager, so the returned stream does not depend on the closed connection.
			HttpResponse response = httpClient.execute(request);
			return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	 public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		URLDrawable urlDrawable;

		public ImageGetterAsyncTask(URLDrawable d) {
			this.urlDrawable = d;
		}
		@Override
		protected void onPostExecute(Drawable result) {
			// A null result, which fetchDrawable returns after any exception, leaves the
			// placeholder at 0 by 200 with no drawable.
			if (result != null) {
				System.out.println("resultw:" + result.getIntrinsicWidth() + "hh:" + result.getIntrinsicHeight());
				// The placeholder uses the full intrinsic size, not the narrower bounds set in
				// fetchDrawable.
				urlDrawable.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
				urlDrawable.drawable = result;
				URLImageParser.this.tv_image.invalidate();
			}
		}

		@Override
		protected Drawable doInBackground(String... params) {
			String source = params[0];
			source = Tools.ReImageUrl(source);
			return fetchDrawable(source);
		}

		public Drawable fetchDrawable(String urlString) {
			Drawable drawable = null;
			// The image name is taken before ReImageUrl is applied again below, so the saved file
			// name comes from the url as passed in.
			String imagename = Tools.getImageName(urlString);
			try {
				urlString = Tools.ReImageUrl(urlString);
				InputStream is = fetch(urlString);
				drawable = Drawable.createFromStream(is, "src");
				
				// Trims 60 pixels from the width; an image of 300 by 150 gets bounds 0,0,240,150.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 60 , drawable
						.getIntrinsicHeight());
				// A drawable that is not a BitmapDrawable throws ClassCastException here, and a
				// null from createFromStream makes setBounds throw; the catch turns both into a
				// null result, so nothing is saved or shown.
				BitmapDrawable bd = (BitmapDrawable) drawable;
				Bitmap bm = bd.getBitmap();
				Tools.saveFile(bm, imagename);
				
			} catch (Exception e) {
				return null;
			}
			return drawable;
		}
	}
}
