/*
 * Stores one group id string per thread. It stays on that thread until clearContext removes it, so
 * a reused pooled thread still sees the previous value.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.configuration;

import org.springframework.stereotype.Component;

@Component
public class ReceiptThreadLocal {

	private ThreadLocal<String> contextThreadLocal = new ThreadLocal<>();

	public boolean available() {
		return contextThreadLocal.get() != null;
	}

	public void put(String groupId) {
		contextThreadLocal.set(groupId);
	}

	public String get() {
		return contextThreadLocal.get();
	}

	public void clearContext() {
		contextThreadLocal.remove();
	}

}
