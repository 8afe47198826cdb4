/*
 * Drives MainActivity through TestApp and clicks toolbar buttons picked by their position. Each
 * test then checks the home page, the bars, the exit button, the address text and the back and
 * forward states. TestApp.go adds each loaded address to the engine's history, so counting goBack
 * calls shows whether back returned to a page or to the home page.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7, back, forward and home, and job 8, full screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
	@Test
	public void backForwardAndHomeMoveBetweenPagesAndTheHomePage() {
		MainActivity activity = TestApp.startMain();
		ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
		// Buttons are found by index, so these indexes must follow the order of the toolbar's
		// children.
		View back = toolbar.getChildAt(0);
		View forward = toolbar.getChildAt(1);
		View home = toolbar.getChildAt(3);
		View homePage = activity.findViewById(R.id.homepage);
		assertFalse(back.isEnabled());
		assertFalse(forward.isEnabled());

		TestApp.go(activity, "one.example");
		assertEquals(View.INVISIBLE, homePage.getVisibility());
		assertTrue(back.isEnabled());

		home.performClick();
		assertEquals(View.VISIBLE, homePage.getVisibility());
		assertEquals("", TestApp.addressText(activity).getText().toString());
		assertFalse(back.isEnabled());
		assertTrue(forward.isEnabled());

		forward.performClick();
		assertEquals(View.INVISIBLE, homePage.getVisibility());
		assertEquals("http://one.example", TestApp.addressText(activity).getText().toString());
		assertFalse(forward.isEnabled());
		assertTrue(back.isEnabled());

		// no page history yet: back shows the home page
		back.performClick();
		assertEquals(View.VISIBLE, homePage.getVisibility());
		// Forward returns to the first page, so the next load has a page before it in history.
		forward.performClick();

		TestApp.go(activity, "two.example");
		back.performClick();
		// One goBack call shows that back went to the earlier page, and the home page stays
		// hidden.
		assertEquals(1, shadowOf(TestApp.web(activity)).getGoBackInvocations());
		assertEquals(View.INVISIBLE, homePage.getVisibility());
		assertTrue(forward.isEnabled());
	}

	@Test
	public void fullScreenHidesTheBarsUntilItsExitButton() {
		MainActivity activity = TestApp.startMain();
		View toolbar = activity.findViewById(R.id.toolbar);
		View addressBar = activity.findViewById(R.id.txtAddressBar);
		View exit = activity.findViewById(R.id.btnExitFullscreen);

		((ViewGroup) toolbar).getChildAt(4).performClick();
		assertEquals(View.GONE, toolbar.getVisibility());
		assertEquals(View.GONE, addressBar.getVisibility());
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertTrue(TestApp.web(activity).isFullScreen());

		exit.performClick();
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		assertEquals(View.VISIBLE, addressBar.getVisibility());
		assertEquals(View.INVISIBLE, exit.getVisibility());
		assertFalse(TestApp.web(activity).isFullScreen());
	}
}
