/*
 * Hosts the browser screen: it finds the web view, address bar, home page, toolbar, menu and
 * shadow views in the layout and links them to one another. Instead of calling each other, the
 * views act through the NotificationCenter singleton. Observers added in onCreate turn fullscreen,
 * menu, quit and cache-clearing notifications into view changes, while the menu key and the
 * exit-fullscreen button only post notifications. A global layout listener compares the visible
 * window height with the root height to post keyboard shown and hidden notifications. onDestroy
 * calls removeAllObservers on the shared center.
 */
package com.dalralia.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dalralia.browser.component.BottomToolBar;
import com.dalralia.browser.component.HomePage;
import com.dalralia.browser.component.MainWebView;
import com.dalralia.browser.component.MenuView;
import com.dalralia.browser.component.ShadowView;
import com.dalralia.browser.component.TextAddressBar;
import com.dalralia.browser.util.HomePageRecommendsHelper;
import com.dalralia.browser.util.NotificationCenter;
import com.flurry.android.FlurryAgent;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends Activity {
	private MainWebView webView;
	private TextAddressBar textUrl;
	private HomePage homePage;
	private BottomToolBar toolbar;
	private MenuView menuView;
	private ShadowView shadowView;

	private ImageButton btnExitFullscreen;

	/**
	 * Keyboard state from the previous layout pass. A notification is posted only when the new
	 * state differs from it, so repeated layouts with the keyboard open post nothing. It starts
	 * false, so a first layout without a keyboard posts nothing either.
	 */
	private boolean lastKeyBoardStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		shadowView = (ShadowView) findViewById(R.id.shadowView);

		webView = (MainWebView) findViewById(R.id.webView);
		textUrl = (TextAddressBar) findViewById(R.id.txtAddressBar);
		// The address bar and the shadow view are linked both ways: the bar gets the shadow view
		// here, and the shadow view gets the bar further down.
		textUrl.bindWebView(webView);
		textUrl.bindShadowView(shadowView);

		homePage = (HomePage) findViewById(R.id.homepage);
		homePage.setWebView(webView);

		homePage.loadAD(this);

		// The home page takes focus rather than the address bar, so at launch the back key skips
		// the address-bar branch.
		homePage.requestFocus();

		shadowView.setAddressbar(textUrl);
		shadowView.setHomePage(homePage);

		menuView = (MenuView) findViewById(R.id.menuView);
		toolbar = (BottomToolBar) findViewById(R.id.toolbar);
		toolbar.setWebView(webView);
		toolbar.setHomePage(homePage);
		toolbar.setMenuView(menuView);

		btnExitFullscreen = (ImageButton) findViewById(R.id.btnExitFullscreen);
		btnExitFullscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button does not restore the layout itself; it posts the notification that
				// the exit-fullscreen observer below handles.
				NotificationCenter.getInstance().postNotification(
						NotificationCenter.NOTIFICATION_EXIT_FULLSCREEN, null);
			}
		});

		NotificationCenter.getInstance().addObserver(
				NotificationCenter.NOTIFICATION_ENTER_FULLSCREEN, new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						// Entering fullscreen hides the toolbar and the address bar and shows the
						// exit button so the user can get back.
						webView.setFullScreen(true);
						
						toolbar.setVisibility(View.GONE);
						textUrl.setVisibility(View.GONE);

						btnExitFullscreen.setVisibility(View.VISIBLE);
					}
				});

		NotificationCenter.getInstance().addObserver(
				NotificationCenter.NOTIFICATION_EXIT_FULLSCREEN, new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						webView.setFullScreen(false);
						
						toolbar.setVisibility(View.VISIBLE);
						textUrl.setVisibility(View.VISIBLE);

						// INVISIBLE rather than GONE keeps the button's layout space while it is
						// hidden.
						btnExitFullscreen.setVisibility(View.INVISIBLE);
					}
				});

		NotificationCenter.getInstance().addObserver(
				NotificationCenter.NOTIFICATION_HIDE_MENU, new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						menuView.setVisibility(View.INVISIBLE);
					}
				});

		NotificationCenter.getInstance().addObserver(
				NotificationCenter.NOTIFICATION_SHOW_MENU, new Observer() {
					@Override
					public void update(Observable observable, Object data) {
						menuView.setVisibility(View.VISIBLE);
					}
				});
		
		// Kept as a final local so the anonymous observers and dialog listeners below can use the
		// activity as their Context and finish it.
		final Activity activity = this;
		
		NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_EXIT_APP, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setMessage(R.string.confirmQuit)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setTitle(R.string.app_name);
				// Any exception from showing the dialog is swallowed, so a failed show leaves the
				// app running without a prompt.
				try{
					dialog.show();
				}catch(Exception e){}
			}
		});
		
		NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_CLEAN_CACHE, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// Passing true clears the cached files on disk as well as the in-memory cache.
				webView.clearCache(true);
				Toast.makeText(activity, R.string.cacheCleaned, Toast.LENGTH_SHORT)
					.show();
			}
		});
		
		final View rootView = findViewById(R.id.rootView);
		
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			   @Override
			   public void onGlobalLayout(){
			      Rect r = new Rect();

			      rootView.getWindowVisibleDisplayFrame(r);

			      int screenHeight = rootView.getRootView().getHeight();

			      // The result is the part of the root height that lies outside the visible frame.
			      // Example: a root height of 1920 and a frame from 50 to 1000 give 1920 - 950 =
			      // 970. That is above 1920/3 = 640, so the keyboard counts as shown.
			      int heightDiff = screenHeight - (r.bottom - r.top);

			      // The soft keyboard is taken as shown once it covers more than a third of the screen
			      boolean isKeyboardShown = heightDiff > screenHeight/3;
			      
			      if(isKeyboardShown){
			    	  if(isKeyboardShown != lastKeyBoardStatus){
			    		  NotificationCenter.getInstance().postNotification(
										NotificationCenter.NOTIFICATION_KEYBOARD_SHOWN,
										heightDiff);
			    	  }
			      }else{
			    	  if(isKeyboardShown != lastKeyBoardStatus){
			    		  NotificationCenter.getInstance().postNotification(
										NotificationCenter.NOTIFICATION_KEYBOARD_HIDDEN,
										heightDiff);
			    	  }
			      }
			      // The state is stored after every pass so the next layout compares against it.
			      lastKeyBoardStatus = isKeyboardShown;
			   }
			});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first clears the address bar's focus, then goes back through the web history, and
		// only when there is no history left does it ask whether to quit. Returning true keeps the
		// default back handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (textUrl.isFocused()) {
				textUrl.unSelect();
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					NotificationCenter.getInstance().postNotification(
							NotificationCenter.NOTIFICATION_EXIT_APP, null);
				}
			}

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles the menu by posting hide or show to match its current
			// visibility, leaving the change itself to the observers.
			if (menuView.getVisibility() == View.VISIBLE) {
				NotificationCenter.getInstance().postNotification(
						NotificationCenter.NOTIFICATION_HIDE_MENU, null);
			} else {
				NotificationCenter.getInstance().postNotification(
						NotificationCenter.NOTIFICATION_SHOW_MENU, null);
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// An analytics session opens here and closes in onStop, so each visible period of the
		// activity is one session. The home page recommendations update is also started on each
		// start.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		HomePageRecommendsHelper.startUpdate(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// The observers of this screen and its views were all registered in onCreate.
		NotificationCenter.getInstance().removeAllObservers();
		super.onDestroy();
	}
}
