/*
 * Sends an analytics event to Flurry, using the category as the event name and passing action,
 * label and the optional value as string parameters.
 */
package com.dalralia.browser.util;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {
	
	public static void sendEvent(String category, String action, String label, Integer value) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", action);
		param.put("label", label);
		// A null value leaves the key out instead of sending the text null.
		if (value != null) {
			param.put("value", value + "");
		}
		
		FlurryAgent.logEvent(category, param);
	}
}
