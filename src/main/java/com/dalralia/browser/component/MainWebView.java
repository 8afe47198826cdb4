/*
 * A WebView with JavaScript enabled. It reports page loads to the rest of the app through
 * NotificationCenter and records each finished page in the history database. Play Store links are
 * handed to the system as view intents. A page start hides the home page, shows progress and
 * updates the address bar. A page finish stores a history entry with an access count of 1 and
 * hides progress. It also listens for a notification to load a given URL and another to clear its
 * back and forward list.
 */
package com.dalralia.browser.component;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalralia.browser.history.HistoryDataSource;
import com.dalralia.browser.history.SiteHistory;
import com.dalralia.browser.util.NotificationCenter;
import com.dalralia.browser.util.StatisticsHelper;
import com.flurry.android.FlurryAgent;

import java.net.URI;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

@SuppressLint("SetJavaScriptEnabled")
public class MainWebView extends WebView {

	private boolean isFullScreen;
	/**
	 * Starts as true. HomePage sets it on each show or hide notification.
	 */
	private boolean isHomePageShown = true;
	private HistoryDataSource dataSource;
	
	public boolean isFullScreen() {
		return isFullScreen;
	}
	
	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	
	public boolean isHomePageShown() {
		return isHomePageShown;
	}
	
	public void setHomePageShown(boolean isHomePageShown) {
		this.isHomePageShown = isHomePageShown;
	}
	
	public MainWebView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		dataSource = new HistoryDataSource(context);
		dataSource.open();
		
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Play Store links go to the system as ACTION_VIEW intents. All other URLs are
				// loaded here explicitly. Both branches return true, so WebView never loads a URL
				// on its own. A device with no app for the link drops it.
				if (url.startsWith("market://details?id=") || 
						url.startsWith("http://play.google.com/store/apps/details?id=") || 
						url.startsWith("https://play.google.com/store/apps/details?id=")) {
					StatisticsHelper.sendEvent("1.3: Google Play links", url, "", null);
					StatisticsHelper.sendEvent("1.3: Google Play links proportion", "YES", "", null);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					return true;
				} else {
					StatisticsHelper.sendEvent("1.3: Google Play links proportion", "NO", "", null);
					// Makes the web view visible before loading the URL.
					MainWebView.this.setVisibility(VISIBLE);
					view.loadUrl(url);
					return true;
				}
			}
			
			public String getDomainName(String url){
	            String domainName;
	            try {
		            URI uri = new URI(url);
		            domainName = uri.getHost();
		            if (domainName.startsWith("www."))
		                return domainName.substring(4);                
	            } catch (Exception e) {
		            return null;
	            }
	            return domainName;         
	        }
			
			@Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            super.onPageStarted(view, url, favicon);
	            Map<String, String> params = new HashMap<String, String>();
	            params.put("url", url);
	            FlurryAgent.logEvent("url", params);
	            StatisticsHelper.sendEvent("1.3: Site Access", getDomainName(url), "", null);
	            if (MainWebView.this.isFullScreen()) {
	            	StatisticsHelper.sendEvent("fullScreen", "YES", "", null);
	            } else {
	            	StatisticsHelper.sendEvent("fullScreen", "NO", "", null);
	            }
	            NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_HOMEPAGE, null);
	            NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_SHOW_PROGRESS, 0);
	            NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_UPDATE_URL_IN_ADDRESSBAR, url);
	            NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_WEBVIEW_START_LOAD, url);
	        }
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Records the finished page with the current time and an access count of 1 before
				// calling super and posting the finish notifications.
				SiteHistory history = new SiteHistory();
				history.setUrl(url);
				history.setTitle(view.getTitle());
				history.setLastUpdate(new Date(new java.util.Date().getTime()));
				history.setAccessCount(1);
				dataSource.addHistory(history);
				super.onPageFinished(view, url);
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_WEBVIEW_FINISH_LOAD, url);
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_PROGRESS, 0);
			}
			
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
	    		// Forwards WebView's progress value, from 0 to 100, to whoever shows the loading
	    		// bar.
	    		NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_UPDATE_LOADING_PROGRESS, newProgress);
			}
		});
		
		NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_CHANGE_URL, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// The notification data must be a String, or the cast throws.
				MainWebView.this.loadUrl((String)data);
			}
		});
		NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_WEBVIEW_CLEAR_HISTORY, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				MainWebView.this.clearHistory();
			}
		});
	}
}
