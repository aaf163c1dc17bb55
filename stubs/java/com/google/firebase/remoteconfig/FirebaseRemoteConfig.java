// Stand-in for Firebase Remote Config in this project (no registry serves it), written from the
// app's calls. There is no server and the app sets no defaults, so no key has a value: every
// key reads as the empty value, "" for a string and false for a boolean.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
