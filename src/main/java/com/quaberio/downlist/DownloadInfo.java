package com.quaberio.downlist;

/**
 * 下载信息: only the value type of DownManager_info's downloading list, which nothing in this code
 * fills.
 */
public class DownloadInfo {
}
