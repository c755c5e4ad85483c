/*
 * Stand-in for the AWS Mobile SDK for Android 2.x SNS client (com.amazonaws:aws-android-sdk-sns, not served by the registry): the Topic model.
 */
package com.amazonaws.services.sns.model;

import java.util.List;
import java.util.Map;

public class Topic {
    private String topicArn;

    public String getTopicArn() {
        return topicArn;
    }

    public void setTopicArn(String topicArn) {
        this.topicArn = topicArn;
    }

    public Topic withTopicArn(String topicArn) {
        this.topicArn = topicArn;
        return this;
    }
}
