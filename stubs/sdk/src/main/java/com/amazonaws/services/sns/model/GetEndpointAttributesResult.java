/*
 * Stand-in for the AWS Mobile SDK for Android 2.x SNS client (com.amazonaws:aws-android-sdk-sns, not served by the registry): the GetEndpointAttributesResult model.
 */
package com.amazonaws.services.sns.model;

import java.util.List;
import java.util.Map;

public class GetEndpointAttributesResult {
    private Map<String, String> attributes;

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public GetEndpointAttributesResult withAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }
}
