// Stands in for Firebase Installations (not served), whose static d(installations) (register or refresh the
// installation) androidx.activity.m kind 22 runs. No Firebase backend is reached here, so it does nothing.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public static void d(FirebaseInstallations installations) {
    }
}
