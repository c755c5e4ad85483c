/*
 * Stand-in for the AWS Mobile SDK for Android 2.x SNS client (com.amazonaws:aws-android-sdk-sns, not served by the registry): the ListTopicsResult model.
 */
package com.amazonaws.services.sns.model;

import java.util.List;
import java.util.Map;

public class ListTopicsResult {
    private List<Topic> topics;
    private String nextToken;

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public ListTopicsResult withTopics(List<Topic> topics) {
        this.topics = topics;
        return this;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public ListTopicsResult withNextToken(String nextToken) {
        this.nextToken = nextToken;
        return this;
    }
}
