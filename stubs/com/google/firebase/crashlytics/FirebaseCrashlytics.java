// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics): Google's servers can't be
// reached here. A recorded exception is kept in memory and its stack trace printed.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (recorded) {
            recorded.add(throwable);
        }
        throwable.printStackTrace();
    }
}
