/*
 * Stacks an image button over a white, centered caption, both taken from the resource IDs passed
 * to the constructor. Click listeners go to the image button only, so only taps on the image
 * register.
 */
package com.dalralia.browser.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CompoundButton extends LinearLayout {

	private ImageButton imageButton;

	public CompoundButton(Context context, int resID, int titleResID) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		imageButton = new ImageButton(context);
		imageButton.setBackgroundResource(android.R.color.transparent);
		imageButton.setImageResource(resID);
		// Removes the image button's padding so the image alone sets its size.
		imageButton.setPadding(0,0,0,0);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(imageButton, param);
		
		TextView title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setText(titleResID);
		title.setGravity(Gravity.CENTER);
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(title, param);
	}
	
	/**
	 * Forwards the listener to the image button instead of this layout, so taps on the caption do
	 * nothing.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		imageButton.setOnClickListener(l);
	}

}
