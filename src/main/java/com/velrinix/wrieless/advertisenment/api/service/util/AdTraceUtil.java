/*
 * Forwards ad show and click events to the user trace set in the AdEngine singleton's
 * configuration. When either the configuration or its trace is null, the event is silently
 * dropped.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.HashMap;

public class AdTraceUtil {

	public static void showTrace(String controlName, String adId, HashMap<String, String> parameter) {
		// Each call reads the configuration afresh, so a trace installed later is picked up.
		if (AdEngine.getInstance().getConfiguration() != null &&
				AdEngine.getInstance().getConfiguration().getUserTrace() != null) {
			AdEngine.getInstance().getConfiguration().getUserTrace().show(controlName, adId, parameter);
		}
	}

	public static void clickTrace(String controlName, String adId, HashMap<String, String> parameter) {
		if (AdEngine.getInstance().getConfiguration() != null &&
				AdEngine.getInstance().getConfiguration().getUserTrace() != null) {
			AdEngine.getInstance().getConfiguration().getUserTrace().click(controlName, adId, parameter);
		}
	}

}
