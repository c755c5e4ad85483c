/*
 * Stand-in for the Localytics Android SDK 4.x PlacesCampaign (not served by the registry): the campaign type the messaging
 * callbacks receive.
 */
package com.localytics.android;

public class PlacesCampaign {
}
