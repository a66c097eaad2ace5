/*
 * Static setters that assign a PopupChecker's two injected fields directly, through shared package
 * access.
 */
package app.util;

import app.analytics.ApiServiceHolder;

public abstract class PopupCheckerInjector {

    public static void setDataStore(PopupChecker checker, ApiServiceHolder dataStore) {
        checker.dataStore = dataStore;
    }

    public static void setPopupStore(PopupChecker checker, IntPair popupStore) {
        checker.popupStore = popupStore;
    }
}
