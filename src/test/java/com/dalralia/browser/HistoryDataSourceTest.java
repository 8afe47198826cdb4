/*
 * Writes rows through HistoryDataSource.addHistory on the application context and reads them back
 * by keyword, checking the ordering, merging, match rule and row limit of getHistoriesByKeyword.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalralia.browser.history.HistoryDataSource;
import com.dalralia.browser.history.SiteHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDataSourceTest {
	private final HistoryDataSource dataSource = new HistoryDataSource(RuntimeEnvironment.getApplication());
	private final long now = System.currentTimeMillis();

	/**
	 * Every row gets one visit and the fixed timestamp now, which is later read back to the
	 * millisecond.
	 */
	private void add(String url) {
		SiteHistory site = new SiteHistory();
		site.setUrl(url);
		site.setTitle(url);
		site.setAccessCount(1);
		site.setLastUpdate(new Date(now));
		dataSource.addHistory(site);
	}

	@Test
	public void keywordMatchesPartOfTheAddressMostVisitedFirst() {
		dataSource.open();
		add("http://b.example/");
		add("http://a.example/");
		add("http://a.example/");
		List<SiteHistory> found = dataSource.getHistoriesByKeyword("example");
		assertEquals("http://a.example/", found.get(0).getUrl());
		// Two adds of the same address leave one row with a count of 2, listed ahead of the
		// address added once.
		assertEquals(2, found.get(0).getAccessCount());
		assertEquals(1, found.get(1).getAccessCount());
		assertEquals(now, found.get(0).getLastUpdate().getTime());
		assertEquals(1, dataSource.getHistoriesByKeyword("b.ex").size());
		// A keyword with no match yields null rather than an empty list.
		assertNull(dataSource.getHistoriesByKeyword("nowhere"));
	}

	@Test
	public void readsAtMostAHundredRows() {
		dataSource.open();
		for (int i = 0; i < 101; i++) {
			add("http://site" + i + ".example/");
		}
		assertEquals(100, dataSource.getHistoriesByKeyword("example").size());
	}
}
