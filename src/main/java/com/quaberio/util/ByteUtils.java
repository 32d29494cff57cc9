/*
 * Converts ints to and from 4-byte big-endian arrays, and strings to and from UTF-8 bytes. For
 * example, int2Bytes(258) gives {0, 0, 1, 2}, and bytes2Int turns that back into 258.
 */
package com.quaberio.util;

import java.nio.charset.Charset;

/**
 * 封包字节转换：int为4字节大端（与DataInputStream.readInt一致），字符串为UTF-8
 */
public class ByteUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static byte[] int2Bytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static int bytes2Int(byte[] b) {
		// Masking with 0xff stops negative bytes from sign-extending. Only b[0] to b[3] are read.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static byte[] utf2Bytes(String s) {
		return s.getBytes(UTF8);
	}

	public static String bytes2UTFString(byte[] b) {
		return new String(b, UTF8);
	}
}
