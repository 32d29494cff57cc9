/*
 * Base type for the command handlers that StateContext registers per command code.
 */
package com.quaberio.mina;

public abstract class State {
	public abstract void handle(int command, String content);
}
