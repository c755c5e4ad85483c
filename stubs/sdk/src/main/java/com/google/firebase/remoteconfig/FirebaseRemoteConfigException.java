/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves:
 * the exception a failed fetch completes its task with.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
