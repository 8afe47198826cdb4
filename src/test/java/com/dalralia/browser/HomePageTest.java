/*
 * Exercises the home page list: taps on recommended sites, the search row, and the row layout
 * HomePageAdapter builds from the saved or bundled site list, including rows the list view reuses.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalralia.browser.adapter.HomePageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/** Job 5, recommended sites, and job 6, home search. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	@Test
	public void tappedSiteOpensWithTheBackForwardListCleared() {
		MainActivity activity = TestApp.startMain();
		// Row 2 is the first site row, after the search and title rows, and item1 is its first
		// slot, which the bundled list fills with the Wikipedia address.
		TestApp.homeList(activity).getChildAt(2).findViewById(R.id.item1).performClick();
		// Runs anything the tap posted to the main looper before the web view is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(TestApp.web(activity)).wasClearHistoryCalled());
		assertEquals("https://www.wikipedia.org", shadowOf(TestApp.web(activity)).getLastLoadedUrl());
		assertTrue(TestApp.analytics().contains("logEvent urlType {action=RecommendSite, label=https://www.wikipedia.org}"));
	}

	@Test
	public void searchOpensTheEncodedKeywordOrTheSearchSite() {
		MainActivity activity = TestApp.startMain();
		ViewGroup searchRow = (ViewGroup) TestApp.homeList(activity).getChildAt(0);
		EditText box = (EditText) searchRow.getChildAt(0);
		box.setText("a b&c");
		searchRow.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		String url = shadowOf(TestApp.web(activity)).getLastLoadedUrl();
		// URL form encoding turns the space into + and the & into %26, so "a b&c" stays a single q
		// parameter.
		assertTrue(url, url.startsWith("http://www.google.com/cse?") && url.contains("&q=a+b%26c&"));

		box.setText("");
		// An empty keyword sent from the keyboard's search action opens the search site's home
		// page instead of a query.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ShadowLooper.idleMainLooper();
		assertEquals("http://www.google.com", shadowOf(TestApp.web(activity)).getLastLoadedUrl());
	}

	/**
	 * Collects each row's view type in order, so a whole layout can be compared as one array.
	 */
	private static int[] rowTypes(ListAdapter adapter) {
		int[] types = new int[adapter.getCount()];
		for (int i = 0; i < types.length; i++) {
			types[i] = adapter.getItemViewType(i);
		}
		return types;
	}

	@Test
	public void rowsForAnOddSavedListAndTheBundledListWhenTheSavedOneIsBroken() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		String site = "{\"title\": \"A\", \"url\": \"http://a.example\", \"logo\": \"asset://bbc.png\"}";
		TestApp.saveRecommends("[" + site + ", " + site + ", " + site + "]");
		// search, title, 3 sites in 2 rows, ad
		HomePageAdapter adapter = new HomePageAdapter(context, null);
		// Types 0, 1, 3 and 2 stand for the search, title, site-pair and ad rows; three sites need
		// two pair rows, the second one half empty.
		assertArrayEquals(new int[] {0, 1, 3, 3, 2}, rowTypes(adapter));
		// The last row, handed the first row's view, leaves its empty slot without a logo.
		View lastRow = adapter.getView(3, adapter.getView(2, null, null), null);
		assertNull(((ImageButton) lastRow.findViewById(R.id.item2)).getDrawable());

		// Text that is not a JSON list makes a new adapter fall back to the bundled sites.
		TestApp.saveRecommends("<html></html>");
		// the 8 bundled sites in 4 rows
		assertArrayEquals(new int[] {0, 1, 3, 3, 3, 3, 2}, rowTypes(new HomePageAdapter(context, null)));
	}

	@Test
	public void recycledSiteRowOpensItsOwnSites() {
		MainActivity activity = TestApp.startMain();
		ListView list = TestApp.homeList(activity);
		ListAdapter adapter = list.getAdapter();
		// ListView hands the row made for sites 0 and 1 back for the row of sites 2 and 3.
		View row = adapter.getView(3, adapter.getView(2, null, list), list);
		// item2 of the second pair row is the fourth bundled site, so opening it shows the reused
		// view's old click target was replaced.
		row.findViewById(R.id.item2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("https://github.com", shadowOf(TestApp.web(activity)).getLastLoadedUrl());
	}
}
