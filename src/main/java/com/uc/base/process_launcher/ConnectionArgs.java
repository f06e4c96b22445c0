/*
 * Value holder that pairs a Bundle with a list of binders.
 */
package com.uc.base.process_launcher;

import android.os.Bundle;

import java.util.List;

final class ConnectionArgs {
	final Bundle bundle;
	final List binders;
	
	ConnectionArgs(Bundle bundle, List binders) {
		this.bundle = bundle;
		this.binders = binders;
	}
}
