/*
 * A white full-screen layout holding a ListView backed by HomePageAdapter. Its visibility follows
 * the HIDE_HOMEPAGE and SHOW_HOMEPAGE notifications. On each change it tells the MainWebView from
 * setWebView whether the home page is shown, and posts a progress notification. setWebView must be
 * called before either notification arrives.
 */
package com.dalralia.browser.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalralia.browser.adapter.HomePageAdapter;
import com.dalralia.browser.util.NotificationCenter;

import java.util.Observable;
import java.util.Observer;

public class HomePage extends RelativeLayout {
	
	private ListView listView;
	private MainWebView webView;
	
	public void setWebView(MainWebView webView) {
		this.webView = webView;
	}
	
	public MainWebView getWebView() {
		return this.webView;
	}
	
	public HomePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
		
		listView = new ListView(context);
		// The title and site rows get a click listener that does nothing. Site taps are handled by
		// the adapter's own buttons.
		HomePageAdapter adapter = new HomePageAdapter(context, new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		listView.setTag(2);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Places the list below the sibling view whose id is 1 in this layout.
		params.addRule(BELOW, 1);
		addView(listView, params);
		
		NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_HIDE_HOMEPAGE, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// Gives the web view focus before this view becomes invisible.
				webView.requestFocus();
				webView.setHomePageShown(false);
				setVisibility(INVISIBLE);
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_SHOW_PROGRESS, 0);
			}
		});
		
		NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_SHOW_HOMEPAGE, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				setVisibility(VISIBLE);
				webView.setHomePageShown(true);
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_PROGRESS, null);
			}
		});
	}
	
	public void loadAD(Activity activity) {
	}
}
