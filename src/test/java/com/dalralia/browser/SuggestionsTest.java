/*
 * Checks the history suggestion overlay above the address bar. It appears on focus, filters as the
 * user types and marks the match; a tapped row opens its address and a touch outside the list
 * closes it. The list shrinks only when the keyboard takes more than a third of the screen.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
		// The display is shortened by the keyboard height and a global layout pass is dispatched
		// on rootView's tree, so listeners there see the smaller frame; idling then runs anything
		// they posted.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(screen - height);
		activity.findViewById(R.id.rootView).getViewTreeObserver().dispatchOnGlobalLayout();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void focusShowsTheHistoryFilteredByTypingWithTheMatchMarked() {
		MainActivity activity = TestApp.startMain();
		TestApp.go(activity, "b.example");
		TestApp.go(activity, "a.example");
		TestApp.go(activity, "a.example");
		View overlay = activity.findViewById(R.id.shadowView);
		ListView list = (ListView) ((ViewGroup) overlay).getChildAt(0);
		EditText address = TestApp.addressText(activity);
		address.requestFocus();
		assertEquals(View.VISIBLE, overlay.getVisibility());

		address.setText("example");
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// a.example was loaded twice, so it heads the list ahead of b.example.
		assertEquals("http://a.example", first.getTag());
		Spanned url = (Spanned) ((TextView) first.findViewById(R.id.textUrl)).getText();
		ForegroundColorSpan mark = url.getSpans(0, url.length(), ForegroundColorSpan.class)[0];
		assertEquals(9, url.getSpanStart(mark));
		assertEquals(16, url.getSpanEnd(mark));

		address.setText("b.ex");
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void tappedRowOpensItsAddressAndATouchOutsideTheListCloses() {
		MainActivity activity = TestApp.startMain();
		TestApp.go(activity, "a.example");
		TestApp.go(activity, "b.example");
		ViewGroup overlay = (ViewGroup) activity.findViewById(R.id.shadowView);
		ListView list = (ListView) overlay.getChildAt(0);
		EditText address = TestApp.addressText(activity);
		address.requestFocus();
		address.setText("a.ex");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("http://a.example", shadowOf(TestApp.web(activity)).getLastLoadedUrl());
		assertTrue(TestApp.analytics().contains("logEvent urlType {action=historyList, label=http://a.example}"));

		address.requestFocus();
		// The touch lands on the overlay's last pixel row, outside the list, and must hide the
		// overlay and clear the field's focus.
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, overlay.getHeight() - 1, 0));
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertFalse(address.hasFocus());
	}

	@Test
	public void listFitsAboveAKeyboardOfMoreThanAThirdOfTheScreen() {
		MainActivity activity = TestApp.startMain();
		ViewGroup overlay = (ViewGroup) activity.findViewById(R.id.shadowView);
		int listHeight = overlay.getChildAt(0).getLayoutParams().height;
		int third = activity.getWindow().getDecorView().getHeight() / 3;

		keyboardUp(activity, third);
		// A keyboard of exactly a third leaves the list at its layout height.
		assertEquals(listHeight, overlay.getChildAt(0).getLayoutParams().height);

		keyboardUp(activity, third + 1);
		// One pixel more, and the list is resized to the overlay's height minus the keyboard's.
		assertEquals(overlay.getHeight() - (third + 1), overlay.getChildAt(0).getLayoutParams().height);
	}
}
