/*
 * A horizontal toolbar of five image buttons: back, forward, menu, home and fullscreen, added left
 * to right in the order the constructor builds them. The buttons mostly act by posting
 * NotificationCenter messages, and back and forward also drive the WebView directly. The home page
 * acts as a step before the first web page: back past the start shows it, and forward from it
 * hides it. setWebView, setHomePage and setMenuView must be called before any button is tapped,
 * because the click handlers use those fields.
 */
package com.dalralia.browser.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dalralia.browser.R;
import com.dalralia.browser.util.NotificationCenter;
import com.dalralia.browser.util.UIHelper;

import java.util.Observable;
import java.util.Observer;

public class BottomToolBar extends LinearLayout {

	private ImageButton btnBack;
	private ImageButton btnForward;
	private ImageButton btnMenu;
	private ImageButton btnHome;
	private ImageButton btnFullscreen;
	private WebView webView;
	private MenuView menuView;
	private HomePage homePage;
	
	public void setMenuView(MenuView menuView) {
		this.menuView = menuView;
	}
	
	public MenuView getMenuView() {
		return menuView;
	}
	
	public void setHomePage(HomePage homePage) {
		this.homePage = homePage;
	}
	
	public HomePage getHomePage() {
		return this.homePage;
	}
	
	public void setWebView(WebView webView) {
		this.webView = webView;
	}
	
	public BottomToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		
		btnBack = buildImageButton(R.drawable.tool_btn_back, context); 
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_MENU, null);
				// When the web view has no earlier page, back shows the home page and disables
				// itself. Forward is enabled so the user can return to the page.
				if (webView.canGoBack()) {
					webView.goBack();
					btnForward.setEnabled(true);
				} else {
					NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_SHOW_HOMEPAGE, null);
					btnBack.setEnabled(false);
					btnForward.setEnabled(true);
				}
			}
		});
	
		btnForward = buildImageButton(R.drawable.tool_btn_forward, context);
		btnForward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_MENU, null);
				// Forward from the home page only hides it, revealing the current page without
				// navigating.
				if (homePage.getVisibility() == View.VISIBLE) {
					NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_HOMEPAGE, null);
				} else {
					webView.goForward();
				}
				// Afterwards the enabled state follows canGoForward for the page now on screen.
				if (webView.canGoForward()) {
					btnForward.setEnabled(true);
				} else {
					btnForward.setEnabled(false);
				}
			}
		});
		
		btnMenu = buildImageButton(R.drawable.tool_btn_menu, context);
		btnMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the menu by posting a notification rather than changing its visibility
				// directly.
				if (menuView.getVisibility() == View.VISIBLE) {
					NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_MENU, null);
				} else {
					NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_SHOW_MENU, null);
				}
			}
		});
		
		btnHome = buildImageButton(R.drawable.tool_btn_home, context);
		btnHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_MENU, null);
				// If the home page is already visible, home only hides the menu.
				if (homePage.getVisibility() != View.VISIBLE) {
					NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_SHOW_HOMEPAGE, null);
					btnBack.setEnabled(false);
					btnForward.setEnabled(true);
				}
			}
		});
		
		btnFullscreen = buildImageButton(R.drawable.tool_btn_fullscreen, context);
		btnFullscreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_MENU, null);
				NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_ENTER_FULLSCREEN, null);
			}
		});
		
		// Both buttons start disabled. The observer below enables back each time the home page is
		// hidden.
		btnBack.setEnabled(false);
		btnForward.setEnabled(false);
		NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_HIDE_HOMEPAGE, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				btnBack.setEnabled(true);
			}
		});
	}
	
	/**
	 * Each button is 64 dp wide, fills the toolbar's height and has a 2 dp top margin. The button
	 * is added to this layout as a side effect, so the order of calls sets the order on screen.
	 */
	public ImageButton buildImageButton(int id, Context context) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(UIHelper.dpToPixel(context, 64), LinearLayout.LayoutParams.MATCH_PARENT);
		param.setMargins(0, UIHelper.dpToPixel(context, 2), 0, 0);
		ImageButton imageButton = new ImageButton(context);
		imageButton.setImageResource(id);
		imageButton.setBackgroundResource(android.R.color.transparent);
		addView(imageButton, param);
		return imageButton;
	}

}
