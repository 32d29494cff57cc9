package com.quaberio.dto;

/**
 * One frame of the socket protocol: length, command and UTF-8 JSON content (MessageUtil, SocketClient).
 */
public class Message {

	private int command;
	private String content;
	private int length;

	public int getCommand() {
		return command;
	}
	public void setCommand(int command) {
		this.command = command;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setLength(int length) {
		this.length = length;
	}
}
