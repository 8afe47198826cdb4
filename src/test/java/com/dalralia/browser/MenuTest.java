/*
 * Opens and closes the action menu by its toolbar button, the menu key and a tap on the overlay.
 * Runs its clean, feedback and exit buttons, and walks the back key through its three stages.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 9, the action menu, and job 10, the back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** The menu's share, clean, feedback and exit buttons take clicks on their images. */
	private static View menuButton(MainActivity activity, int index) {
		// The menu view's first child is the panel, its second child holds the button cells, and
		// each cell's first child is the clickable image, so any change to that nesting breaks
		// every menu test.
		ViewGroup panel = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.menuView)).getChildAt(0);
		return ((ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(index)).getChildAt(0);
	}

	@Test
	public void menuButtonMenuKeyAndATapOutsideShowAndHideTheMenu() {
		MainActivity activity = TestApp.startMain();
		View menu = activity.findViewById(R.id.menuView);
		// The menu button is the toolbar's third child.
		View menuButton = ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(2);
		menuButton.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		menuButton.performClick();
		assertEquals(View.INVISIBLE, menu.getVisibility());

		TestApp.press(activity, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, menu.getVisibility());
		TestApp.press(activity, KeyEvent.KEYCODE_MENU);
		assertEquals(View.INVISIBLE, menu.getVisibility());

		TestApp.press(activity, KeyEvent.KEYCODE_MENU);
		// A click on the menu view itself, as a tap outside the panel would give, hides the menu
		// again.
		menu.performClick();
		assertEquals(View.INVISIBLE, menu.getVisibility());
	}

	@Test
	public void cleanFeedbackAndExit() {
		MainActivity activity = TestApp.startMain();
		TestApp.press(activity, KeyEvent.KEYCODE_MENU);
		menuButton(activity, 1).performClick();
		// Index 1 is clean: it clears the web view's cache, shows a toast and hides the menu.
		assertTrue(shadowOf(TestApp.web(activity)).wasClearCacheCalled());
		assertEquals("Cache cleaned", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menuView).getVisibility());

		menuButton(activity, 2).performClick();
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		menuButton(activity, 3).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Quit Dalralia Browser?", shadowOf(dialog).getMessage().toString());
		// The negative button only dismisses the dialog; the looper is drained so that any posted
		// finish would have shown.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());

		menuButton(activity, 3).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyLeavesTheAddressBarThenGoesBackThenAsksToQuit() {
		MainActivity activity = TestApp.startMain();
		TestApp.go(activity, "one.example");
		TestApp.go(activity, "two.example");
		TestApp.addressText(activity).requestFocus();
		// With the address field focused, the first back press only drops that focus, and the web
		// view does not go back.
		TestApp.press(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(TestApp.addressText(activity).hasFocus());
		assertEquals(0, shadowOf(TestApp.web(activity)).getGoBackInvocations());

		TestApp.press(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(1, shadowOf(TestApp.web(activity)).getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestDialog());

		// The third press shows the quit dialog while the activity stays open.
		TestApp.press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}
}
