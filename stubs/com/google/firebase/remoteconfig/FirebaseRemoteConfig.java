// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): Google's servers can't be
// reached here. It answers as a project with no server values would: from the app's defaults XML
// (<defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>). Tests can give it
// server values with setServerValues.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * getString looks a key up in the test's server values first, then in the parsed defaults, and
 * gives an empty string when neither holds it; getLong parses that string and gives 0 where it is
 * not a whole number.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private static volatile Map<String, String> serverValues = Collections.emptyMap();

    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Test-only: replaces the server values; an empty map (or null) clears them. */
    public static void setServerValues(Map<String, String> values) {
        serverValues = values == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(values));
    }

    /**
     * The settings are kept but never read, so the minimum fetch interval limits nothing here.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        XmlResourceParser parser = null;
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (app == null) {
                throw new IllegalStateException("No application to read the defaults from");
            }
            parser = app.getResources().getXml(xmlResId);
            Map<String, String> read = new HashMap<>();
            String tag = null;
            StringBuilder key = null;
            StringBuilder value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    } else if ("key".equals(tag)) {
                        key = new StringBuilder();
                    } else if ("value".equals(tag)) {
                        value = new StringBuilder();
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag) && key != null) {
                        key.append(parser.getText());
                    } else if ("value".equals(tag) && value != null) {
                        value.append(parser.getText());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key.toString().trim(), value == null ? "" : value.toString());
                    }
                    tag = null;
                }
            }
            defaults = Collections.unmodifiableMap(read);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /** Succeeds as a fetch from a project with no newer server values does. */
    public Task<Boolean> fetchAndActivate() {
        // Always gives true and fetches nothing, and server values count as soon as they are set;
        // the library gives true only when this call activated newly fetched values.
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = serverValues.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
