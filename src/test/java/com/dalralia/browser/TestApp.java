package com.dalralia.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dalralia.browser.component.MainWebView;
import com.dalralia.browser.util.NotificationCenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does; each test begins with no observers of an earlier test's activity. */
final class TestApp {
	static MainActivity startMain() {
		NotificationCenter.getInstance().removeAllObservers();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A person on a touch screen: the window is in touch mode, as after any touch.
		ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
				"ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
		// Robolectric's web engine then runs the page-load callbacks for each loadUrl.
		shadowOf(web(activity)).performSuccessfulPageLoadClientCallbacks();
		return activity;
	}

	static MainWebView web(MainActivity activity) {
		return (MainWebView) activity.findViewById(R.id.webView);
	}

	static EditText addressText(MainActivity activity) {
		return (EditText) ((ViewGroup) activity.findViewById(R.id.txtAddressBar)).getChildAt(2);
	}

	static ListView homeList(MainActivity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(R.id.homepage)).getChildAt(0);
	}

	/** Types an address into the address bar and presses Go. */
	static void go(MainActivity activity, String typed) {
		addressText(activity).setText(typed);
		addressText(activity).onEditorAction(EditorInfo.IME_ACTION_GO);
		ShadowLooper.idleMainLooper();
		// A real engine adds each load to its back/forward list; Robolectric's is told to.
		shadowOf(web(activity)).pushEntryToHistory(shadowOf(web(activity)).getLastLoadedUrl());
	}

	/** A key press as Android's input stages deliver it: the focused view first, then the window. */
	static void press(Activity activity, int keyCode) {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		if (!activity.getWindow().getDecorView().dispatchKeyEventPreIme(down)) {
			activity.dispatchKeyEvent(down);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Saves a recommended-sites list where the update saves the downloaded one. */
	static void saveRecommends(String json) throws IOException {
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("recommend_sites.json", Context.MODE_PRIVATE)) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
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
