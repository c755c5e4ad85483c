/*
 * Stand-in for the Localytics Android SDK 4.x PushCampaign (not served by the registry): a campaign's id and message.
 */
package com.localytics.android;

public class PushCampaign {
    private final long campaignId;
    private final String message;

    public PushCampaign(long campaignId, String message) {
        this.campaignId = campaignId;
        this.message = message;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getMessage() {
        return message;
    }
}
