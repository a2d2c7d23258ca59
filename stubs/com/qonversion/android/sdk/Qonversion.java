// Stand-in for the Qonversion SDK (com.qonversion.android.sdk): it is not served by any package
// registry reachable here, and its service can't be reached. It keeps what the app gives it.
package com.qonversion.android.sdk;

import android.app.Application;

public final class Qonversion {

    private static Application application;
    private static String projectKey;
    private static boolean observerMode;
    private static String userID;

    private Qonversion() {
    }

    public static void launch(Application app, String projectKey, boolean observerMode) {
        Qonversion.application = app;
        Qonversion.projectKey = projectKey;
        Qonversion.observerMode = observerMode;
    }

    public static void setUserID(String userID) {
        Qonversion.userID = userID;
    }
}
