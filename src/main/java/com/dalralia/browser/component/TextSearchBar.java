/*
 * Shows a search box with a button on the home page. Both the button click and the keyboard's
 * search action pass the current text to doGoogleSearch. That method logs the query, builds either
 * the search site's front page or a results URL, and posts a history-clear request followed by a
 * URL change through NotificationCenter. The keyboard is then hidden, so no other component is
 * referenced directly.
 */
package com.dalralia.browser.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralia.browser.R;
import com.dalralia.browser.util.NotificationCenter;
import com.dalralia.browser.util.StatisticsHelper;
import com.dalralia.browser.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextSearchBar extends LinearLayout {
    private EditText textSearchBar;
    private Button btnSearch;

    /**
     * An empty keyword leads to the front page; any other text, whitespace included, is
     * URL-encoded and placed twice in the results URL. For example, "a b&c" is encoded as
     * "a+b%26c", so the ampersand cannot start a new query parameter.
     */
    private void doGoogleSearch(String keyword) {
        String url;
        if (keyword.length() == 0) {
            // The last argument, 0, is passed the same way on every search event.
            StatisticsHelper.sendEvent("Home Search", "Has Keyword", "NO", 0);
            url = "http://www.google.com";
        } else {
            StatisticsHelper.sendEvent("Home Search", "Has Keyword", "YES", 0);
            StatisticsHelper.sendEvent("Home Search", "Keywords", keyword, 0);
            // encode the keyword so it can't break the query string
            String encodedKeyword;
            try {
                encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so in practice this
                // fallback to the raw keyword does not run.
                encodedKeyword = keyword;
            }
            url = "http://www.google.com/cse?cx=partner-pub-0000000000000000:0000000000&ie=UTF-8&q=" + encodedKeyword + "&sa=Search&ref=#gsc.tab=0&gsc.q=" + encodedKeyword + "&gsc.page=1";
        }
        // The history-clear request is posted before the new URL, so observers receive the clear
        // first.
        NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_WEBVIEW_CLEAR_HISTORY, null);
        NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_CHANGE_URL, url);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the keyboard is hidden; the text box keeps its focus and its text.
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public TextSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);

        // The padding is 20dp on the left, top and right, with none at the bottom.
        this.setPadding(UIHelper.dpToPixel(context, 20), UIHelper.dpToPixel(context, 20), UIHelper.dpToPixel(context, 20), 0);

        // text edit box for search keyword
        textSearchBar = new EditText(context);
        textSearchBar.setFocusable(true);
        textSearchBar.setHint(R.string.enterKeyword);
        textSearchBar.setPadding(UIHelper.dpToPixel(context, 8), UIHelper.dpToPixel(context, 1), 0, 0);
        textSearchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        textSearchBar.setSingleLine();
        textSearchBar.setSelectAllOnFocus(true);
        textSearchBar.setBackgroundResource(R.drawable.search_bar_bg);
        textSearchBar.setTextSize(14);

        // The box is fixed at 200dp wide, with an 8dp gap before the 70 by 32dp button.
        LayoutParams addressParam = new LayoutParams(UIHelper.dpToPixel(context, 200), LayoutParams.MATCH_PARENT);
        addressParam.setMargins(0, UIHelper.dpToPixel(context, 2), UIHelper.dpToPixel(context, 8), 0);
        addView(textSearchBar, addressParam);

        btnSearch = new Button(context);
        btnSearch.setText(R.string.search);
        btnSearch.setBackgroundResource(R.drawable.search_btn);
        btnSearch.setTextSize(12);
        addView(btnSearch, new LayoutParams(UIHelper.dpToPixel(context, 70), UIHelper.dpToPixel(context, 32)));

        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button and the keyboard action read the text the same way, so both give the
                // same search.
                doGoogleSearch(TextSearchBar.this.textSearchBar.getText().toString());
            }
        });

        textSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled; returning false for others leaves them to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doGoogleSearch(TextSearchBar.this.textSearchBar.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        textSearchBar.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }
}
