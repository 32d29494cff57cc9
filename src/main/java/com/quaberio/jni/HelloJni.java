/*
 * Loads the native library hello-jni once, when the class initializes, and exposes its native
 * string methods.
 */
package com.quaberio.jni;

import android.content.Context;

public class HelloJni {
	 static {
         System.loadLibrary("hello-jni"); 
    }
	   public static native String  stringFromJNI(Context context); 
	   public native String  unimplementedStringFromJNI();
	    
}
