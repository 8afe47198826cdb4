package com.dalralia.browser.util;

import java.util.Observable;

/**
 * One instance per notification name, held by NotificationCenter.
 */
class NotificationManager extends Observable {
	// widened to public so NotificationCenter can mark the observable as changed
	@Override
	public void setChanged() {
		super.setChanged();
	}
}
