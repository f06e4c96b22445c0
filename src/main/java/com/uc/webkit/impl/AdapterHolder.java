/*
 * Holds one HistoryControllerAdapter in a public field; the constructor's int argument is never
 * read.
 */
package com.uc.webkit.impl;

final class AdapterHolder {
	
	public HistoryControllerAdapter adapter;

	AdapterHolder(int unused) {
		this();
	}

	private AdapterHolder() {
	}
}
