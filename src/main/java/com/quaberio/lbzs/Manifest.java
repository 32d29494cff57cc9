package com.quaberio.lbzs;

public final class Manifest {
    /**
     * Custom permission names. Each string must match the name declared in the app manifest
     * exactly, because permissions are compared as plain strings.
     */
    public static final class permission {
        /**
         * Allows to access advanced download manager features
         */
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.quaberio.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        /**
         * Allows to access the download manager
         */
        public static final String ACCESS_DOWNLOAD_MANAGER="com.quaberio.permission.ACCESS_DOWNLOAD_MANAGER";
        /**
         * Allows to send intents to notify that a download is complete
         */
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.quaberio.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
        /**
         * Custom permission for JPush
         */
        public static final String JPUSH_MESSAGE="com.quaberio.lbzs.permission.JPUSH_MESSAGE";
    }
}
