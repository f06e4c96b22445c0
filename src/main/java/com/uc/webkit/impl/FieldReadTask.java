/*
 * Runnable that holds a navigation manager; running it reads that manager's destroyed field.
 */
package com.uc.webkit.impl;

final class FieldReadTask implements Runnable {
	final WebViewNavigationManager holder;

	FieldReadTask(WebViewNavigationManager manager) {
		holder = manager;
	}

	public final void run() {
		boolean flag = holder.destroyed;
	}
}
