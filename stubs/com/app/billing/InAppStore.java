/* Billing service stand-in (no in-app billing library is served here): answers whether a
 * product is paid. Every product is unpaid; only a test calls markPaid, nothing in the app
 * marks a product paid. */
package com.app.billing;

import java.util.HashSet;
import java.util.Set;

public class InAppStore {

	private static final Set<String> paid = new HashSet<String>();

	public static synchronized boolean isPaid(String productId) {
		return paid.contains(productId);
	}

	public static synchronized void markPaid(String productId) {
		paid.add(productId);
	}
}
