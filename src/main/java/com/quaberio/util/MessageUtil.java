/*
 * Builds a packet of a length field, then the command's int bytes, then the content's UTF bytes.
 */
package com.quaberio.util;

import com.quaberio.dto.Message;

import java.io.ByteArrayOutputStream;

public class MessageUtil {

	/**
	 * 获取封包
	 * 封包格式为：总长度+操作代号+内容
	 * @return 封包字节
	 */
	public static byte[] getAllByte(Message msg){
		byte[] commandBytes=ByteUtils.int2Bytes(msg.getCommand());
		byte[] contentsBytes=ByteUtils.utf2Bytes(msg.getContent());
		// The length counts command and content but not itself, e.g. a 4-byte command plus 10
		// content bytes gives 14.
		byte[] lengthBytes=ByteUtils.int2Bytes(commandBytes.length+contentsBytes.length);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(lengthBytes, 0, lengthBytes.length);
		baos.write(commandBytes, 0, commandBytes.length);
		baos.write(contentsBytes, 0, contentsBytes.length);
		return baos.toByteArray();
	}
}
