/*
 * Builds a bottom-anchored action menu that is shown by setting it VISIBLE and hides itself again.
 * A dark panel with an "Actions:" title and a row of four icon buttons is pinned to the bottom,
 * and the rest of this full view catches taps that dismiss it. The clean-cache and exit buttons
 * act only by posting NotificationCenter messages, so observers registered elsewhere do the real
 * work. The feedback button starts FeedbackActivity directly, and the clean and feedback handlers
 * also hide the menu.
 */
package com.dalralia.browser.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralia.browser.FeedbackActivity;
import com.dalralia.browser.R;
import com.dalralia.browser.util.NotificationCenter;
import com.dalralia.browser.util.UIHelper;

public class MenuView extends RelativeLayout {
    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A click that no child consumes lands on this view and hides the menu. INVISIBLE keeps it
        // in the layout, so showing it again is only a visibility change.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuView.this.setVisibility(View.INVISIBLE);
            }
        });

        // the main layout
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(
                UIHelper.dpToPixel(context, 12), UIHelper.dpToPixel(context, 5),
                UIHelper.dpToPixel(context, 12), UIHelper.dpToPixel(context, 5));
        layout.setBackgroundResource(R.drawable.menu_bg);

        // Full width with ALIGN_PARENT_BOTTOM keeps the panel at the bottom edge whatever this
        // view's height is, leaving the space above it as the tap-to-dismiss area.
        LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(layout, layoutParam);

        // the text view to show actions title
        TextView textTitle = new TextView(context);
        textTitle.setText("Actions:");
        textTitle.setTextSize(16);
        textTitle.setTextColor(Color.WHITE);

        LayoutParams textParam = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(context, 30));
        // The title is 30dp tall and inset 12dp from the left and 8dp from the top of the panel.
        textParam.setMargins(UIHelper.dpToPixel(context, 12), UIHelper.dpToPixel(context, 8), 0, 0);
        layout.addView(textTitle, textParam);

        // the layout for menu item buttons
        LinearLayout menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(menuLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // buttons
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParam.weight = 1;
        CompoundButton btnShare = new CompoundButton(context, R.drawable.menu_btn_share, R.string.share);
        menuLayout.addView(btnShare, buttonParam);

        CompoundButton btnClean = new CompoundButton(context, R.drawable.menu_btn_clean, R.string.clean);
        btnClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is null; which caches are cleared depends on the observers of
                // NOTIFICATION_CLEAN_CACHE. The menu hides right after posting.
                NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_CLEAN_CACHE, null);
                MenuView.this.setVisibility(View.INVISIBLE);
            }
        });
        menuLayout.addView(btnClean, buttonParam);

        CompoundButton btnFeedback = new CompoundButton(context, R.drawable.menu_btn_feedback, R.string.feedback);
        btnFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the context passed to the constructor, captured by the anonymous
                // listener, to start the activity.
                Intent intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
                MenuView.this.setVisibility(View.INVISIBLE);
            }
        });
        menuLayout.addView(btnFeedback, buttonParam);

        CompoundButton btnExit = new CompoundButton(context, R.drawable.menu_btn_exit, R.string.exit);
        btnExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers this one does not hide the menu; it only posts the
                // exit notification.
                NotificationCenter.getInstance().postNotification(NotificationCenter.NOTIFICATION_EXIT_APP, null);
            }
        });
        menuLayout.addView(btnExit, buttonParam);
    }
}
