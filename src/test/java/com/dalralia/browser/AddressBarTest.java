/*
 * Drives the main screen through the TestApp helpers and checks the address bar end to end. Typed
 * text becomes a loaded address, each finished load lands in the history database, and events
 * reach the recorded analytics list. Store links leave the web view for another app, and the bar
 * swaps its progress and refresh views as a page loads.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.dalralia.browser.component.MainWebView;
import com.dalralia.browser.history.HistoryDataSource;
import com.dalralia.browser.history.SiteHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 2, open an address, job 3, history, job 13, statistics, and the address bar's part of job 7. */
@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {
	@Test
	public void goOpensTheTypedAddress() {
		MainActivity activity = TestApp.startMain();
		TestApp.go(activity, "example.com");
		assertEquals("http://example.com", shadowOf(TestApp.web(activity)).getLastLoadedUrl());
		TestApp.go(activity, "https://secure.example/");
		assertEquals("https://secure.example/", shadowOf(TestApp.web(activity)).getLastLoadedUrl());
		assertEquals("https://secure.example/", TestApp.addressText(activity).getText().toString());
		// The field asks for a text keyboard of the URI variation, the two flags joined with a
		// bitwise or.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, TestApp.addressText(activity).getInputType());
	}

	@Test
	public void everyFinishedLoadIsRecordedAndCounted() {
		MainActivity activity = TestApp.startMain();
		TestApp.go(activity, "one.example");
		TestApp.go(activity, "two.example");
		TestApp.go(activity, "one.example");
		HistoryDataSource history = new HistoryDataSource(activity);
		history.open();
		List<SiteHistory> top = history.getTopHistories();
		// Three loads of two addresses give two rows, not three: the repeat of one.example is
		// counted in its own row, which therefore comes first with a count of 2.
		assertEquals(2, top.size());
		assertEquals("http://one.example", top.get(0).getUrl());
		assertEquals(2, top.get(0).getAccessCount());
	}

	@Test
	public void eventsReachAnalyticsAndPlayStoreLinksLeaveTheBrowser() {
		MainActivity activity = TestApp.startMain();
		TestApp.go(activity, "one.example");
		assertTrue(TestApp.analytics().contains("logEvent User manually input url {action=http://one.example, label=null}"));
		assertTrue(TestApp.analytics().contains("logEvent fullScreen {action=NO, label=}"));

		MainWebView web = TestApp.web(activity);
		String link = "https://play.google.com/store/apps/details?id=com.example";
		// A true result means the web view does not load the store link itself; the check of the
		// last loaded address below shows it still holds one.example.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
		assertEquals("http://one.example", shadowOf(web).getLastLoadedUrl());
		assertTrue(TestApp.analytics().contains("logEvent 1.3: Google Play links {action=" + link + ", label=}"));
		// A device with no app for the store's links keeps the browser running.
		shadowOf(activity.getApplication()).checkActivities(true);
		// With activity checking on, Robolectric throws when an intent has no app to handle it, so
		// a true result here shows the market link is still taken over without the exception
		// escaping.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example"));
	}

	@Test
	public void progressShowsDuringALoadAndRefreshAfterIt() {
		MainActivity activity = TestApp.startMain();
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.txtAddressBar);
		// Children 1 and 4 of the address bar are taken by position as the progress and refresh
		// views, so reordering the bar's layout breaks this test.
		View progress = bar.getChildAt(1);
		View refresh = bar.getChildAt(4);
		MainWebView web = TestApp.web(activity);
		WebViewClient engine = shadowOf(web).getWebViewClient();

		engine.onPageStarted(web, "http://one.example/", null);
		engine.onPageFinished(web, "http://one.example/");
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, refresh.getVisibility());

		engine.onPageStarted(web, "http://two.example/", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.INVISIBLE, refresh.getVisibility());
		engine.onPageFinished(web, "http://two.example/");
		// After the second load finishes, one refresh tap reloads the page exactly once.
		refresh.performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}
}
