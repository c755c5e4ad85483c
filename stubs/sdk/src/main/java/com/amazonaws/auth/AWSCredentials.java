/*
 * Stand-in for the AWS Mobile SDK for Android 2.x core (com.amazonaws:aws-android-sdk-core, not served by the
 * registry): the credentials a client signs with.
 */
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
