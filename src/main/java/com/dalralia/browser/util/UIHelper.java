/*
 * Converts a length to pixels by scaling it against a 320-pixel-wide screen.
 */
package com.dalralia.browser.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIHelper {
	
	public static Integer dpToPixel(Context context, int dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		// A 720-pixel-wide screen gives a ratio of 2.25, so 10 becomes 22 after truncation.
		float ratio = (float)screenWidth / 320;
		return (int) (dp * ratio);
	}
}
