/*
 * Pushes one shared set of page display rules to every registered WebSettings: each is wrapped in
 * a SettingsObserver, and update() tells all of them to use normal text size and single-column
 * layout.
 */
package com.quaberio.alarm;

import android.webkit.WebSettings;

import java.util.Observable;
import java.util.Observer;

/**
 * 网页显示设置（单例）：登记过的每个页面的WebSettings在update()时都用这里的设置
 */
public class BrowserSettings extends Observable {

	private static final BrowserSettings instance = new BrowserSettings();

	private BrowserSettings() {
	}

	public static BrowserSettings getInstance() {
		return instance;
	}

	/**
	 * 登记一个页面的设置
	 */
	public void addObserver(WebSettings settings) {
		addObserver(new SettingsObserver(settings));
	}

	/**
	 * 把设置应用到每个登记的页面
	 */
	public void update() {
		// notifyObservers does nothing unless the changed flag is set first, and it clears the
		// flag again afterwards.
		setChanged();
		notifyObservers();
	}

	private static class SettingsObserver implements Observer {
		private final WebSettings settings;

		SettingsObserver(WebSettings settings) {
			this.settings = settings;
		}

		public void update(Observable observable, Object arg) {
			// 普通字体，单列显示
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}
}
