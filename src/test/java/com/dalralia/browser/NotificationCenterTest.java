/*
 * Checks the shared NotificationCenter instance: a post to a name nobody observes does nothing,
 * and an observer added twice under one name still gets each posted object once, in posting order.
 */
package com.dalralia.browser;

import static org.junit.Assert.assertEquals;

import com.dalralia.browser.util.NotificationCenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

public class NotificationCenterTest {
	@Test
	public void eachPostReachesAnObserverOnceAndUnobservedNamesAreIgnored() {
		NotificationCenter center = NotificationCenter.getInstance();
		// Posting before any observer exists must not throw.
		center.postNotification("notificationNobodyObserves", "ignored");
		final List<Object> seen = new ArrayList<Object>();
		Observer observer = (observable, data) -> seen.add(data);
		center.addObserver("notificationObservedTwice", observer);
		center.addObserver("notificationObservedTwice", observer);
		center.postNotification("notificationObservedTwice", 1);
		center.postNotification("notificationObservedTwice", 2);
		assertEquals(Arrays.<Object>asList(1, 2), seen);
	}
}
