package com.dalralia.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.dalralia.browser.component.MainWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2, open an address, job 3, history, and the address bar's part of job 7. */
@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {
	@Test
	public void progressShowsDuringALoadAndRefreshAfterIt() {
		MainActivity activity = TestApp.startMain();
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.txtAddressBar);
		View progress = bar.getChildAt(1);
		View refresh = bar.getChildAt(4);
		MainWebView web = TestApp.web(activity);
		WebViewClient engine = shadowOf(web).getWebViewClient();

		engine.onPageStarted(web, "http://one.example/", null);
		engine.onPageFinished(web, "http://one.example/");
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, refresh.getVisibility());

		engine.onPageStarted(web, "http://two.example/", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.INVISIBLE, refresh.getVisibility());
		engine.onPageFinished(web, "http://two.example/");
		refresh.performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}
}
