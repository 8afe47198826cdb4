/*
 * Builds the browser's URL entry bar as a FrameLayout of stacked layers: background, loading
 * progress, the text box, and a clear and a refresh button at the same spot. Pressing GO adds a
 * scheme to the text, loads it in the bound web view and logs it. Every edit is broadcast so the
 * history overlay can refilter. Focus decides the mode: with focus the clear button and overlay
 * show, and without it the refresh button and progress show when a page other than the home page
 * is up. Observers keep the text, progress and refresh button in step with the web view's
 * notifications, and the text is saved and restored around the home page. bindWebView and
 * bindShadowView must run before any focus change or key press, since the listeners dereference
 * both.
 */
package com.dalralia.browser.component;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalralia.browser.R;
import com.dalralia.browser.util.NotificationCenter;
import com.dalralia.browser.util.StatisticsHelper;
import com.dalralia.browser.util.UIHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class TextAddressBar extends FrameLayout {
    private ProgressBar progressBar;
    /**
     * Holds the text that was in the box when the home page appeared. Null means there is nothing
     * to restore, and a new page load also sets it to null.
     */
    private String savedUrl;
    private MainWebView webView;
    /**
     * The history overlay, shown while the text box has focus; it is set through bindShadowView.
     */
    private View shadowView;
    private EditText addressText;
    private ImageButton btnClear;
    private ImageButton btnRefresh;

    /**
     * Catches Back before the keyboard sees it, then drops focus and hands it to the web view, so
     * Back ends editing instead of reaching the activity. Returning true consumes both the down
     * and the up events.
     */
    class AddressEditText extends EditText {
        public AddressEditText(Context context) {
            super(context);
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                clearFocus();
                webView.requestFocus();
                return true;
            } else {
                return super.onKeyPreIme(keyCode, event);
            }
        }
    }

    /**
     * Hides the keyboard, then clears focus. Losing focus fires the focus listener below, which
     * also hides the overlay and clear button.
     */
    public void unSelect() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        addressText.clearFocus();
        webView.requestFocus();
    }


    public String handleUrl(String url) {
        // add "http://" to the url if necessary
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }


    public TextAddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // the background picture
        ImageView addressBg = new ImageView(context);
        addressBg.setBackgroundResource(R.drawable.address_text_bg);
        FrameLayout.LayoutParams addressBgParam = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addressBgParam.setMargins(
                UIHelper.dpToPixel(context, 5), UIHelper.dpToPixel(context, 5),
                UIHelper.dpToPixel(context, 5), UIHelper.dpToPixel(context, 5));
        addView(addressBg, addressBgParam);

        // progress bar
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // ClipDrawable with LEFT gravity shows a left part of the image in proportion to its
        // level, which ProgressBar sets from progress over max. For example, 40 of 100 gives level
        // 4000 of 10000, revealing the left 40%.
        ClipDrawable d = new ClipDrawable(this.getResources().getDrawable(R.drawable.address_progress), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams addressProgressParam = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addressProgressParam.setMargins(
                UIHelper.dpToPixel(context, 5), UIHelper.dpToPixel(context, 5),
                UIHelper.dpToPixel(context, 5), UIHelper.dpToPixel(context, 5));
        addView(progressBar, addressProgressParam);
        // A max of 100 lets the loading percentage from NOTIFICATION_UPDATE_LOADING_PROGRESS go
        // straight into setProgress.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // text edit box for url address
        addressText = new AddressEditText(context);
        addressText.setFocusable(true);
        addressText.setHint(R.string.enterUrl);
        addressText.setImeOptions(EditorInfo.IME_ACTION_GO);
        addressText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        addressText.setSingleLine();
        // Selecting everything on focus means the first keystroke replaces the current URL.
        addressText.setSelectAllOnFocus(true);
        addressText.setBackgroundResource(android.R.color.transparent);
        addressText.setTextSize(14);
        // These padding values are raw pixels, not dp like the margins.
        addressText.setPadding(15, 3, 5, 0);

        FrameLayout.LayoutParams addressParam = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addressParam.setMargins(
                UIHelper.dpToPixel(context, 5), UIHelper.dpToPixel(context, 5),
                UIHelper.dpToPixel(context, 45), UIHelper.dpToPixel(context, 5));
        addView(addressText, addressParam);

        // A named reference to the bar for use inside the anonymous listeners, where "this" means
        // the listener.
        final TextAddressBar bar = this;
        addressText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // clearFocus on this FrameLayout clears the focused child, the text box. That
                    // fires the focus listener, which hides the overlay and the keyboard.
                    bar.clearFocus();

                    // move focus to webView to remove keyboard
                    webView.requestFocus();

                    // add "http://" to the url if necessary
                    String url = handleUrl(addressText.getText().toString());
                    // The text is loaded and then written back with its prefix. setText also fires
                    // afterTextChanged, so the history list refilters on the final URL.
                    webView.loadUrl(url);
                    addressText.setText(url);

                    try {
                        // The parse result is discarded; only whether java.net.URL accepts the
                        // string is logged.
                        new URL(url);
                        StatisticsHelper.sendEvent("1.3:is correct url", "YES", null, null);
                    } catch (MalformedURLException e) {
                        StatisticsHelper.sendEvent("1.3:is correct url", "NO", null, null);
                    }

                    StatisticsHelper.sendEvent("User manually input url", url, null, null);
                    StatisticsHelper.sendEvent("urlType", "keyboardGo", url, null);
                    // Returning true for GO stops the default editor action. Other action ids
                    // return false and keep it.
                    handled = true;
                }
                return handled;
            }
        });

        addressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change is posted, including setText calls from the observers below, so
                // ShadowView's list always tracks the box's content.
                NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_RESEARCH_HISTORY_LIST, editable.toString());
            }
        });

        // add on focus change event, to display or hide shadow view
        addressText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change, gained or lost, asks for the menu to be hidden.
                NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_HIDE_MENU, null);
                if (hasFocus) {
                    btnClear.setVisibility(View.VISIBLE);
                    btnRefresh.setVisibility(View.INVISIBLE);
                    shadowView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    btnClear.setVisibility(View.INVISIBLE);
                    shadowView.setVisibility(View.INVISIBLE);
                    // When the home page is showing, refresh and progress stay hidden because
                    // there is no loaded page for them to describe.
                    if (!webView.isHomePageShown()) {
                        btnRefresh.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // un-select
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(bar.getWindowToken(), 0);
                }
            }
        });

        // button to clear url
        btnClear = new ImageButton(context);
        btnClear.setImageResource(R.drawable.address_btn_close);
        btnClear.setBackgroundResource(android.R.color.transparent);
        btnClear.setVisibility(View.INVISIBLE);
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Clear and refresh share the same spot, 275dp from the left and 1dp from the top; the
        // focus listener swaps which one is visible.
        param.setMargins(UIHelper.dpToPixel(context, 275), UIHelper.dpToPixel(context, 1), 0, 0);
        addView(btnClear, param);

        // button to refresh url
        btnRefresh = new ImageButton(context);
        btnRefresh.setImageResource(R.drawable.address_btn_refresh);
        btnRefresh.setBackgroundResource(android.R.color.transparent);
        btnRefresh.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams btnRefreshParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnRefreshParam.setMargins(UIHelper.dpToPixel(context, 275), UIHelper.dpToPixel(context, 1), 0, 0);
        addView(btnRefresh, btnRefreshParam);

        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This ends editing without changing the text. Focus moves to the web view, and
                // the focus listener then hides this button and the overlay.
                bar.clearFocus();
                addressText.clearFocus();
                webView.requestFocus();
            }
        });

        btnRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever the web view currently holds; the text in the box is not read.
                webView.reload();
            }
        });


        // add observer on some notification
        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_UPDATE_URL_IN_ADDRESSBAR, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // The payload must be a String. This setText also triggers the text watcher, so
                // the history list refilters.
                addressText.setText((String) data);
            }
        });


        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_HIDE_PROGRESS, new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                progressBar.setVisibility(INVISIBLE);
            }
        });

        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_SHOW_PROGRESS, new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // The bar is shown only off the home page, matching the focus listener's rule.
                if(webView.isHomePageShown() == false) {
                    progressBar.setVisibility(VISIBLE);
                }
            }
        });

        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_UPDATE_LOADING_PROGRESS, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                Integer val = (Integer) data;
                // The payload must be an Integer percentage. A finished load (100 or more) resets
                // the fill to empty, while 57 fills 57% of the width.
                if (val >= 100) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(val);
                }
            }
        });

        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_WEBVIEW_START_LOAD, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // Clearing savedUrl when a load starts stops a later NOTIFICATION_HIDE_HOMEPAGE
                // from putting back text from before the new load.
                savedUrl = null;
                btnRefresh.setVisibility(View.INVISIBLE);
            }
        });

        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_WEBVIEW_FINISH_LOAD, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if (!webView.isHomePageShown()) {
                    btnRefresh.setVisibility(View.VISIBLE);
                }
            }
        });

        // save and restore the address text when on/off home page
        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_SHOW_HOMEPAGE, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                savedUrl = addressText.getText().toString();
                addressText.setText("");
            }
        });
        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_HIDE_HOMEPAGE, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // Restoring once and then nulling means a repeated hide notification does not
                // overwrite newer text.
                if (savedUrl != null) {
                    addressText.setText(savedUrl);
                    savedUrl = null;
                }
            }
        });
    }

    /**
     * Must be called before any key, focus or load notification reaches this bar, since those
     * handlers use the web view.
     */
    public void bindWebView(MainWebView webview) {
        this.webView = webview;
    }

    /**
     * Must be called before the text box can gain or lose focus, since the focus listener toggles
     * this view.
     */
    public void bindShadowView(View view) {
        this.shadowView = view;
    }

}
