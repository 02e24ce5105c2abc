/*
 * Callback that hands a single name string to its implementer.
 */
package com.sx985.am.parentscourse.listener;

public interface SendMessageListener {
	void sendMessage(String name);
}
