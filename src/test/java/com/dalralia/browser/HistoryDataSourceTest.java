package com.dalralia.browser;

import static org.junit.Assert.assertEquals;

import com.dalralia.browser.history.HistoryDataSource;
import com.dalralia.browser.history.SiteHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Date;

@RunWith(RobolectricTestRunner.class)
public class HistoryDataSourceTest {
	private final HistoryDataSource dataSource = new HistoryDataSource(RuntimeEnvironment.getApplication());

	private void add(String url) {
		SiteHistory site = new SiteHistory();
		site.setUrl(url);
		site.setTitle(url);
		site.setAccessCount(1);
		site.setLastUpdate(new Date(System.currentTimeMillis()));
		dataSource.addHistory(site);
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
