/*
 * Stand-in for the Localytics Android SDK 4.x PlacesCampaign (not served by the registry): a campaign's id and message.
 */
package com.localytics.android;

public class PlacesCampaign {
    private final long campaignId;
    private final String message;

    public PlacesCampaign(long campaignId, String message) {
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
