package com.fenvalia.student.helpers;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.fenvalia.student.events.LocationUpdateEvent;

import timber.log.Timber;

/**
 * Stores each non-null fix on the helper, so requestSingleLocation can report it later, then sends
 * it. Null locations are ignored.
 */
class LocationHelper$2 implements LocationListener {
	private LocationHelper helper;

	LocationHelper$2(LocationHelper helper) {
		this.helper = helper;
	}

	/**
	 * Posts a LocationUpdateEvent with the new Location when the location gets updated.
	 */
	public void onLocationChanged(Location location) {
		Timber.d("onLocationChanged!");
		if (location != null) {
			helper.lastLocation = location;
			helper.eventBus.post(new LocationUpdateEvent(helper.lastLocation));
		}
	}

	/**
	 * Used to debug
	 *
	 * @param provider : The provider that was disabled
	 */
	public void onProviderDisabled(final String provider) {
		Timber.d("onProviderDisabled!");
	}

	/**
	 * Used to debug
	 *
	 * @param provider : The provider that is enabling now
	 */
	public void onProviderEnabled(final String provider) {
		Timber.d("onProviderEnabled!");
	}

	/**
	 * Used to debug
	 */
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Timber.d("onStatusChanged!");
	}
}
