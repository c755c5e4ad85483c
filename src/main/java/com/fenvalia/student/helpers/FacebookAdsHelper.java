/*
 * Turns an ad configuration response into stored conditions and a lookup of ad units by event
 * name. processResponse writes the initial event name and a positive interval to preferences, adds
 * each ad that has both an event name and a placement id to the map, and marks the helper loaded
 * for any non-null response, even one without ads. getAdUnit then answers by event key, returning
 * null when none is stored.
 */
package com.fenvalia.student.helpers;

import android.text.TextUtils;

import com.fenvalia.student.model.gson.AdConditions;
import com.fenvalia.student.model.gson.AdUnit;
import com.fenvalia.student.model.gson.FanResponse;

import java.util.HashMap;
import java.util.List;

public class FacebookAdsHelper {

    private boolean loaded;

    private PreferencesHelper preferencesHelper;

    /**
     * Never cleared, so keys from earlier responses remain and a later ad with the same key
     * replaces the earlier one.
     */
    private HashMap<String, AdUnit> adUnitsByEvent = new HashMap<>();

    public FacebookAdsHelper(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }

    public final AdUnit getAdUnit(String eventName) {
        return adUnitsByEvent.containsKey(eventName) ? adUnitsByEvent.get(eventName) : null;
    }

    public final void processResponse(FanResponse response) {
        if (response != null) {
            if (response.getConditions() != null) {
                AdConditions conditions = response.getConditions();

                if (preferencesHelper != null) {
                    if (!TextUtils.isEmpty(conditions.getInitialEventName())) {
                        preferencesHelper.putString("initialAdEventName", conditions.getInitialEventName());
                    }

                    // An interval of zero or less leaves the stored value unchanged.
                    if (conditions.getInterval() > 0) {
                        preferencesHelper.putInt("timeInterval", conditions.getInterval());
                    }
                }
            }

            if (response.getAds() != null) {
                List<AdUnit> adUnits = response.getAds();

                if (adUnits != null) {
                    if (!adUnits.isEmpty()) {
                        for (AdUnit ad : adUnits) {
                            // Ads missing an event name or a placement id are skipped.
                            if (!TextUtils.isEmpty(ad.getEventName()) && !TextUtils.isEmpty(ad.getPlacementId())) {
                                // A dockBarSelect ad is stored under navigationItemSelect plus the subType of the ad.
                                if (ad.getEventName().equals("dockBarSelect") && !TextUtils.isEmpty(ad.getSubType())) {
                                    // This renames the AdUnit object itself, so for a subType of
                                    // home both the map key and the ad's event name become
                                    // navigationItemSelect,home.
                                    ad.setEventName("navigationItemSelect," + ad.getSubType());
                                    adUnitsByEvent.put(ad.getEventName(), ad);
                                }
                                // Use the same logic for schoolListLanded as above.
                                else if (ad.getEventName().equals("schoolListLanded") && !TextUtils.isEmpty(ad.getSubType())) {
                                    ad.setEventName("schoolListLanded," + ad.getSubType());
                                    adUnitsByEvent.put(ad.getEventName(), ad);
                                }
                                else {
                                    adUnitsByEvent.put(ad.getEventName(), ad);
                                }
                            }
                        }
                    }
                }
            }

            loaded = true;
        }
    }

    public final boolean isLoaded() {
        return loaded;
    }
}
