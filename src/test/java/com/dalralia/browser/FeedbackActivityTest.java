/*
 * Builds a fresh FeedbackActivity for each test and checks each button: send with text posts that
 * text and closes, send with an empty box does nothing, and close finishes the screen.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
	private final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

	@Test
	public void sendsTheTextAndCloses() {
		((EditText) activity.findViewById(R.id.textFeedback)).setText("Fast and clean");
		activity.findViewById(R.id.btnSend).performClick();
		assertTrue(TestApp.analytics().contains("logEvent Feedback {action=Fast and clean, label=null}"));
		assertEquals("Feedback sent, thank you", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sendsNothingWhenEmpty() {
		activity.findViewById(R.id.btnSend).performClick();
		// The recorded analytics list must hold no entries at all, so neither the screen's start
		// nor the empty send may log anything.
		assertTrue(TestApp.analytics().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void closeLeavesTheScreen() {
		activity.findViewById(R.id.btnClose).performClick();
		assertTrue(activity.isFinishing());
	}
}
