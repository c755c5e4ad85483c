/*
 * Stand-in for the AWS Mobile SDK for Android 2.x SNS client (com.amazonaws:aws-android-sdk-sns, not served by the registry): the GetEndpointAttributesRequest model.
 */
package com.amazonaws.services.sns.model;

import java.util.List;
import java.util.Map;

public class GetEndpointAttributesRequest {
    private String endpointArn;

    public String getEndpointArn() {
        return endpointArn;
    }

    public void setEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
    }

    public GetEndpointAttributesRequest withEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
        return this;
    }
}
