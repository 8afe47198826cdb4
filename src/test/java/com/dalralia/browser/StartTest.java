/*
 * Checks the main screen as first shown, the analytics session starting and ending with the
 * activity, and that a recreated screen's taps reach only its new web view. It also checks that
 * every constant in the R classes equals the identifier the resources resolve for that name.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dalralia.browser.component.HomePage;
import com.dalralia.browser.component.MainWebView;
import com.dalralia.browser.component.TextSearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void showsTheBrowserScreen() {
		MainActivity activity = TestApp.startMain();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtAddressBar).getVisibility());
		assertEquals(5, ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menuView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.shadowView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnExitFullscreen).getVisibility());

		HomePage homePage = (HomePage) activity.findViewById(R.id.homepage);
		assertEquals(View.VISIBLE, homePage.getVisibility());
		ListView list = (ListView) homePage.getChildAt(0);
		// search row, title row, 8 bundled sites in 4 rows, ad row
		assertEquals(7, list.getAdapter().getCount());
		assertTrue(list.getChildAt(0) instanceof TextSearchBar);
		ImageButton logo = (ImageButton) list.getChildAt(2).findViewById(R.id.item1);
		assertNotNull(logo.getDrawable());
		// Position 6, the last row, is built on demand and must hold the ad view.
		assertNotNull(list.getAdapter().getView(6, null, list).findViewById(R.id.adView));
	}

	@Test
	public void analyticsSessionFollowsTheActivity() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(TestApp.analytics().contains("onStartSession MainActivity"));
		// Stopping the activity must end the session that setup started.
		controller.stop();
		assertTrue(TestApp.analytics().contains("onEndSession MainActivity"));
	}

	@Test
	public void aRecreatedScreenLeavesTheOldOneOut() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainWebView oldWeb = TestApp.web(controller.get());
		controller.recreate();
		TestApp.homeList(controller.get()).getChildAt(2).findViewById(R.id.item1).performClick();
		assertNotNull(shadowOf(TestApp.web(controller.get())).getLastLoadedUrl());
		// The web view of the destroyed screen must not receive the load, as it would if anything
		// still pointed at it.
		assertNull(shadowOf(oldWeb).getLastLoadedUrl());
	}

	@Test
	public void everyIdOfRIsTheApksId() throws Exception {
		MainActivity activity = TestApp.startMain();
		// Each nested class of R, such as id or layout, is a resource type, and getIdentifier
		// takes its simple name as the type.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// getIdentifier gives 0 for a name the package lacks, so a missing or renumbered
				// resource fails with type/name in the message.
				assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
						activity.getResources().getIdentifier(field.getName(), type.getSimpleName(), "com.dalralia.browser"));
			}
		}
	}
}
