/*
 * Shows a text box with send and close buttons. Send passes the typed text, as the action of a
 * "Feedback" event, to StatisticsHelper, then shows a short confirmation toast and closes the
 * screen. Close only finishes the screen.
 */
package com.dalralia.browser;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalralia.browser.util.StatisticsHelper;

/**
 * Feedback screen, started from the action menu: the text sent goes to the analytics service.
 */
public class FeedbackActivity extends Activity {
	private EditText textFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		textFeedback = (EditText) findViewById(R.id.textFeedback);

		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is taken as typed and not trimmed, so a box holding only spaces has a
				// length above zero and is sent.
				String feedback = textFeedback.getText().toString();
				// An empty box sends nothing and the screen stays.
				if (feedback.length() == 0) {
					return;
				}
				StatisticsHelper.sendEvent("Feedback", feedback, null, null);
				Toast.makeText(FeedbackActivity.this, R.string.feedbackSent, Toast.LENGTH_SHORT)
					.show();
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.feedback, menu);
		return true;
	}
}
