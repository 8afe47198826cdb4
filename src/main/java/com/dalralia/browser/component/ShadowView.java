/*
 * Shows an overlay under the address bar that lists history entries matching the text being typed.
 * The bar's text watcher posts NOTIFICATION_RESEARCH_HISTORY_LIST with the current text, and this
 * view asks its adapter to refilter and redraw. Tapping a row logs it and posts
 * NOTIFICATION_CHANGE_URL with that row's tag. A keyboard-shown notification shrinks the list to
 * the space the keyboard leaves. Any other touch hides the overlay, ends address editing and moves
 * focus to the home page, so setAddressbar and setHomePage must be called before the first touch.
 */
package com.dalralia.browser.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalralia.browser.adapter.ShadowListAdapter;
import com.dalralia.browser.util.NotificationCenter;
import com.dalralia.browser.util.StatisticsHelper;
import com.dalralia.browser.util.UIHelper;

import java.util.Observable;
import java.util.Observer;

public class ShadowView extends LinearLayout {
    private final ListView listHistory;
    /**
     * Assigned in the constructor and not null after it; its changeList call decides which rows
     * appear.
     */
    private ShadowListAdapter listHistoryAdapter;
    /**
     * Given focus when a touch dismisses the overlay; it must be set before then.
     */
    private HomePage homePage;
    /**
     * Told to end editing when a touch dismisses the overlay; it must be set before then.
     */
    private TextAddressBar addressbar;

    public void setHomePage(HomePage homePage) {
        this.homePage = homePage;
    }

    public HomePage getHomePage() {
        return this.homePage;
    }

    public void setAddressbar(TextAddressBar addressbar) {
        this.addressbar = addressbar;
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // url history list on shadow view
        listHistory = new ListView(context);
        listHistoryAdapter = new ShadowListAdapter(context);
        listHistory.setAdapter(listHistoryAdapter);
        listHistory.setFadingEdgeLength(0);
        listHistory.setOverScrollMode(OVER_SCROLL_NEVER);
        // setDividerHeight takes pixels, so rows are separated by 3 black pixels whatever the
        // screen density.
        listHistory.setDividerHeight(3);
        listHistory.setDivider(new ColorDrawable(Color.BLACK));

        // click to change url
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row's tag holds the entry's URL. It is both logged and sent as the CHANGE_URL
                // payload.
                StatisticsHelper.sendEvent("urlType", "historyList", view.getTag().toString(), null);
                NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_CHANGE_URL, view.getTag());
            }
        });

        // 300dp is only the starting height; adjustListView replaces it once the keyboard reports
        // its height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(context, 300));
        this.addView(listHistory, params);

        // keyboard show / hide notifications
        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_KEYBOARD_SHOWN, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // The payload must be an Integer holding the keyboard height in pixels, or the
                // cast throws.
                int keyboardHeight = (Integer) data;
                adjustListView(keyboardHeight);
            }
        });
        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_KEYBOARD_HIDDEN, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
            }
        });


        NotificationCenter.getInstance().addObserver(NotificationCenter.NOTIFICATION_RESEARCH_HISTORY_LIST, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // The payload is the address bar's current text as a String; the list refilters on
                // every edit, including text set from code.
                listHistoryAdapter.changeList((String) data);
                listHistoryAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * The history list takes what the keyboard leaves of this overlay.
     */
    public void adjustListView(int keyboardHeight) {
        ViewGroup.LayoutParams params = listHistory.getLayoutParams();
        // For example, an overlay 1000px tall with a 400px keyboard gets a 600px list. getHeight
        // is 0 before the first layout pass, so it should be called only after this view has been
        // measured.
        params.height = getHeight() - keyboardHeight;
        listHistory.setLayoutParams(params);
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged can run before the constructor has assigned the adapter, which is
        // why the null check is needed.
        if (this.listHistoryAdapter != null) {
            listHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The ListView consumes touches on its rows, so this runs for touches elsewhere. It hides
        // the overlay, closes the keyboard and focus through the address bar, and returns true to
        // consume the event.
        this.setVisibility(INVISIBLE);
        this.addressbar.unSelect();
        this.homePage.requestFocus();
        return true;
    }
}
