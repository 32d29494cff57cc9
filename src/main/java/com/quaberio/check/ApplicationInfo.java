/*
 * Holds one app's name, package, current and newer version name and code, APK file name and icon.
 */
package com.quaberio.check;

import android.graphics.drawable.Drawable;

public class ApplicationInfo {
    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public String newVersionName = "";
    public String apkName = "";
    public int   versionCode = 0;
    public int newVersionCode = 0;
    public Drawable appIcon = null;
}
