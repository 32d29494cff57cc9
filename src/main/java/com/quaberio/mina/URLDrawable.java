/*
 * Stands in for a web image: it draws nothing until drawable is set, then draws that.
 */
package com.quaberio.mina;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 网页图片的占位：下载完成后URLImageParser放入drawable，之后画它
 */
public class URLDrawable extends BitmapDrawable {

	public Drawable drawable;

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
