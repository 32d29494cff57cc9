/*
 * Carries one app entry whose fields are all set-only; no getter is shown, so nothing here reads
 * the values back.
 */
package com.quaberio.model;

/**
 * One entry of the "apkinfos" reply (GetAppsList).
 */
public class MyApkInfo {

	private int id;
	private String apk_name;
	private String game_name;
	private String package_name;
	private String version_name;
	private String other_name;
	/**
	 * version_code is an int while version_name is a String, so the two version values are kept in
	 * different forms.
	 */
	private int version_code;
	private String picurl;

	public void setId(int id) {
		this.id = id;
	}
	public void setApk_name(String apk_name) {
		this.apk_name = apk_name;
	}
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}
	public void setOther_name(String other_name) {
		this.other_name = other_name;
	}
	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
