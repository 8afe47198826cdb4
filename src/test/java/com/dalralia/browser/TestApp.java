package com.dalralia.browser;

import com.dalralia.browser.util.NotificationCenter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does; each test begins with no observers of an earlier test's activity. */
final class TestApp {
	static MainActivity startMain() {
		try {
			Field instance = NotificationCenter.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** What the app handed to the analytics stand-in. */
	static List<String> analytics() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			lines.add(item.msg);
		}
		return lines;
	}
}
