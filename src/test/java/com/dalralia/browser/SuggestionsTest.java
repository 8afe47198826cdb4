package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

/** Job 4, suggestions from the history. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
	/** The keyboard covers the bottom of the screen: the window's visible frame shrinks by its height. */
	private static void keyboardUp(MainActivity activity, int height) {
		int screen = activity.getWindow().getDecorView().getHeight();
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(screen - height);
		activity.findViewById(R.id.rootView).getViewTreeObserver().dispatchOnGlobalLayout();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listFitsAboveAKeyboardOfMoreThanAThirdOfTheScreen() {
		MainActivity activity = TestApp.startMain();
		ViewGroup overlay = (ViewGroup) activity.findViewById(R.id.shadowView);
		int listHeight = overlay.getChildAt(0).getLayoutParams().height;
		int third = activity.getWindow().getDecorView().getHeight() / 3;

		keyboardUp(activity, third);
		assertEquals(listHeight, overlay.getChildAt(0).getLayoutParams().height);

		keyboardUp(activity, third + 1);
		assertEquals(overlay.getHeight() - (third + 1), overlay.getChildAt(0).getLayoutParams().height);
	}
}
