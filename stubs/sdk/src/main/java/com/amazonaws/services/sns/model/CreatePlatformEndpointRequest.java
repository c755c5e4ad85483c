/*
 * Stand-in for the AWS Mobile SDK for Android 2.x SNS client (com.amazonaws:aws-android-sdk-sns, not served by the registry): the CreatePlatformEndpointRequest model.
 */
package com.amazonaws.services.sns.model;

import java.util.List;
import java.util.Map;

public class CreatePlatformEndpointRequest {
    private String platformApplicationArn;
    private String token;
    /**
     * The SDK's request also carries an attributes map; this stub has none, so no other endpoint
     * attribute can be set.
     */
    private String customUserData;

    public String getPlatformApplicationArn() {
        return platformApplicationArn;
    }

    public void setPlatformApplicationArn(String platformApplicationArn) {
        this.platformApplicationArn = platformApplicationArn;
    }

    public CreatePlatformEndpointRequest withPlatformApplicationArn(String platformApplicationArn) {
        this.platformApplicationArn = platformApplicationArn;
        return this;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CreatePlatformEndpointRequest withToken(String token) {
        this.token = token;
        return this;
    }

    public String getCustomUserData() {
        return customUserData;
    }

    public void setCustomUserData(String customUserData) {
        this.customUserData = customUserData;
    }

    public CreatePlatformEndpointRequest withCustomUserData(String customUserData) {
        this.customUserData = customUserData;
        return this;
    }
}
