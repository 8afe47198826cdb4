/*
 * Parses a one-site JSON list through RecommendSite.parseFromJSON, and checks that a lone object,
 * a list of numbers and HTML are each rejected with IOException.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalralia.browser.entity.RecommendSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendSiteTest {
	@Test
	public void readsAListOfSitesAndRejectsOtherText() throws IOException {
		List<RecommendSite> sites = RecommendSite.parseFromJSON(
				"[{\"title\": \"A\", \"url\": \"http://a.example\", \"logo\": \"asset://a.png\"}]");
		assertEquals(1, sites.size());
		assertEquals("http://a.example", sites.get(0).getUrl());
		// "[1]" is a JSON array, but its item is not an object, so getJSONObject fails inside the
		// loop.
		for (String text : new String[] {"{\"title\": \"A\"}", "[1]", "<html></html>"}) {
			assertThrows(IOException.class, () -> RecommendSite.parseFromJSON(text));
		}
	}
}
