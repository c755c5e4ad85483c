/*
 * Event wrapping a FanResponse, stored by the constructor and returned unchanged by getResponse.
 */
package com.fenvalia.student.events;

import com.fenvalia.student.model.gson.FanResponse;

public class FacebookAdsReadyEvent {

    public final FanResponse getResponse() {
        return response;
    }

    private FanResponse response;

    public FacebookAdsReadyEvent(final FanResponse response) {
        this.response = response;
    }

}
