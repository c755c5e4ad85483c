/*
 * Stand-in for the AWS Mobile SDK for Android 2.x SNS client (com.amazonaws:aws-android-sdk-sns, not served by the registry): platform endpoints, topics and subscriptions of one account, kept in memory (no AWS host is reached).
 * Creating an endpoint for a token that already has one answers InvalidParameterException naming the existing
 * endpoint's ARN, as SNS does.
 */
package com.amazonaws.services.sns;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.ListTopicsRequest;
import com.amazonaws.services.sns.model.ListTopicsResult;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AmazonSNSClient {
    private static final Map<String, Map<String, String>> ENDPOINTS = new LinkedHashMap<>();
    private static final Map<String, List<String>> TOPICS = new LinkedHashMap<>();

    private final AWSCredentials credentials;
    private Region region = Region.getRegion(com.amazonaws.regions.Regions.US_EAST_1);

    public AmazonSNSClient(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public CreatePlatformEndpointResult createPlatformEndpoint(CreatePlatformEndpointRequest request) {
        synchronized (ENDPOINTS) {
            for (Map.Entry<String, Map<String, String>> e : ENDPOINTS.entrySet()) {
                if (e.getValue().get("Token").equals(request.getToken())) {
                    throw new InvalidParameterException("Invalid parameter: Token Reason: Endpoint " + e.getKey()
                            + " already exists with the same Token, but different attributes.");
                }
            }
            String arn = request.getPlatformApplicationArn() + "/endpoint/" + (ENDPOINTS.size() + 1);
            Map<String, String> attributes = new HashMap<>();
            attributes.put("Token", request.getToken());
            attributes.put("Enabled", "true");
            if (request.getCustomUserData() != null) {
                attributes.put("CustomUserData", request.getCustomUserData());
            }
            ENDPOINTS.put(arn, attributes);
            return new CreatePlatformEndpointResult().withEndpointArn(arn);
        }
    }

    public void deleteEndpoint(DeleteEndpointRequest request) {
        synchronized (ENDPOINTS) {
            ENDPOINTS.remove(request.getEndpointArn());
        }
    }

    public GetEndpointAttributesResult getEndpointAttributes(GetEndpointAttributesRequest request) {
        synchronized (ENDPOINTS) {
            Map<String, String> attributes = ENDPOINTS.get(request.getEndpointArn());
            if (attributes == null) {
                throw new NotFoundException("Endpoint does not exist");
            }
            return new GetEndpointAttributesResult().withAttributes(new HashMap<>(attributes));
        }
    }

    public ListTopicsResult listTopics(ListTopicsRequest request) {
        synchronized (TOPICS) {
            List<Topic> topics = new ArrayList<>();
            for (String arn : TOPICS.keySet()) {
                topics.add(new Topic().withTopicArn(arn));
            }
            return new ListTopicsResult().withTopics(topics);
        }
    }

    public void subscribe(SubscribeRequest request) {
        synchronized (TOPICS) {
            List<String> subscribers = TOPICS.get(request.getTopicArn());
            if (subscribers == null) {
                throw new NotFoundException("Topic does not exist");
            }
            subscribers.add(request.getEndpoint());
        }
    }

    /** Creates a topic (what the SNS console does); used to seed the topics this client lists. */
    public String createTopic(String name) {
        synchronized (TOPICS) {
            String arn = "arn:aws:sns:" + region.getName() + ":000000000000:" + name;
            if (!TOPICS.containsKey(arn)) {
                TOPICS.put(arn, new ArrayList<String>());
            }
            return arn;
        }
    }
}
