package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 5, recommended sites, and job 6, home search. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	@Test
	public void recycledSiteRowOpensItsOwnSites() {
		MainActivity activity = TestApp.startMain();
		ListView list = TestApp.homeList(activity);
		ListAdapter adapter = list.getAdapter();
		// ListView hands the row made for sites 0 and 1 back for the row of sites 2 and 3.
		View row = adapter.getView(3, adapter.getView(2, null, list), list);
		row.findViewById(R.id.item2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("https://github.com", shadowOf(TestApp.web(activity)).getLastLoadedUrl());
	}
}
