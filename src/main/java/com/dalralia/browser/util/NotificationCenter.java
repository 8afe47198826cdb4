/*
 * Routes named notifications from senders to observers anywhere in the app through one shared
 * instance. Each name maps to its own observable, which holds the java.util.Observer objects
 * registered for it. postNotification hands its payload to every observer of that name. Nothing is
 * queued, so an observer must be added before a post to receive it. A name with no entry makes
 * both post and remove do nothing.
 */
package com.dalralia.browser.util;

import java.util.HashMap;
import java.util.Observer;

public class NotificationCenter {
    /**
     * These strings are the keys that senders and observers share in the observable map.
     */
    public final static String NOTIFICATION_EXIT_FULLSCREEN = "notificationExitFullScreen";
    public final static String NOTIFICATION_EXIT_APP = "notificationExitApp";
    public final static String NOTIFICATION_HIDE_HOMEPAGE = "notificationHideHomepage";
    public final static String NOTIFICATION_SHOW_HOMEPAGE = "notificationShowHomepage";
    public final static String NOTIFICATION_ENTER_FULLSCREEN = "notificationEnterFullScreen";
    public final static String NOTIFICATION_UPDATE_LOADING_PROGRESS = "notificationUpdateLoadingProgress";
    public final static String NOTIFICATION_SHOW_PROGRESS = "notificationShowProgress";
    public final static String NOTIFICATION_HIDE_PROGRESS = "notificationHideProgress";
    public final static String NOTIFICATION_HIDE_MENU = "notificationHideMenu";
    public final static String NOTIFICATION_SHOW_MENU = "notificationShowMenu";
    public final static String NOTIFICATION_WEBVIEW_START_LOAD = "notificationWebViewStartLoad";
    public final static String NOTIFICATION_WEBVIEW_FINISH_LOAD = "notificationWebViewFinishLoad";
    public final static String NOTIFICATION_CHANGE_URL = "notificationChangeUrl";
    public final static String NOTIFICATION_UPDATE_URL_IN_ADDRESSBAR = "notificationUpdateUrlInAddressBar";
    public final static String NOTIFICATION_RESEARCH_HISTORY_LIST = "notificationResearchHistoryList";
    public final static String NOTIFICATION_CLEAN_CACHE = "notificationCleanCache";
    public final static String NOTIFICATION_WEBVIEW_CLEAR_HISTORY = "notificationClearHistory";
    public final static String NOTIFICATION_KEYBOARD_SHOWN = "notificationKeyboardShown";
    public final static String NOTIFICATION_KEYBOARD_HIDDEN = "notificationKeyboardHidden";

    private static volatile NotificationCenter instance = null;
    /**
     * Keyed by notification name; an entry stays after its last observer leaves, until
     * removeAllObservers.
     */
    HashMap<String, NotificationManager> observables = new HashMap<String, NotificationManager>();

    private NotificationCenter() {
    }

    /**
     * The first call creates the instance, and calls after it is set return that same object.
     */
    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                instance = new NotificationCenter();
            }
        }
        return instance;
    }

    public void addObserver(String name, Observer observer) {
        NotificationManager observable = observables.get(name);
        // The first registration under a name creates its observable, and that entry then serves
        // every later observer of the name.
        if (observable == null) {
            observable = new NotificationManager();
            observables.put(name, observable);
        }

        observable.addObserver(observer);
    }

    /**
     * An unknown name, or an observer that was never added, is ignored.
     */
    public void removeObserver(String id, Observer observer) {
        NotificationManager observable = observables.get(id);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    /**
     * Drops every observer, so the views of a destroyed screen are neither kept nor updated.
     */
    public void removeAllObservers() {
        observables.clear();
    }

    public void postNotification(String name, Object obj) {
        NotificationManager observable = observables.get(name);
        if (observable != null) {
            // notifyObservers delivers only when the changed flag is set and clears it afterwards,
            // so each post must set the flag again.
            observable.setChanged();
            observable.notifyObservers(obj);
        }
    }
}
