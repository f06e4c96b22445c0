/*
 * Runnable that, when run, hands the captured Message to the owner's dispatchMessage method.
 */
package com.uc.webkit.impl;

import android.os.Message;

final class SendMessageTask implements Runnable {
	final ContentsDelegate owner;

	final Message message;

	SendMessageTask(ContentsDelegate owner, Message message) {
		this.owner = owner;
		this.message = message;
	}

	public final void run() {
		owner.dispatchMessage(message);
	}
}
