/*
 * Starts a new background download of recommended sites on each call.
 */
package com.dalralia.browser.util;

import android.content.Context;

public class HomePageRecommendsHelper {
	
	public static void startUpdate(Context ctx) {
		new UpdateJSONTask().execute(ctx);
	}

}
