/*
 * Handles the result of a Places lookup by id. On a failed status it logs and releases the buffer;
 * otherwise it posts the first place on the helper's event bus. If reading the buffer throws
 * IllegalStateException, it shows the connection-issues toast instead.
 */
package com.fenvalia.student.helpers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.events.PlacesApiDetailsReadyEvent;

import timber.log.Timber;

class LocationHelper$1 implements ResultCallback {
	private LocationHelper helper;

	LocationHelper$1(LocationHelper helper) {
		this.helper = helper;
	}

	public void onResult(Result result) {
		PlaceBuffer places = (PlaceBuffer) result;
		if (! places.getStatus().isSuccess()) {
			// Request did not complete successfully
			Timber.d("Place query did not complete. Error: " + places.getStatus().toString());
			places.release();
			return;
		}
		try {
			// Get the Place object from the buffer.
			Place place = places.get(0).freeze();
			// freeze() returns a copy that stays valid after the finally block releases the
			// buffer.
			helper.eventBus.post(new PlacesApiDetailsReadyEvent(place));
		} catch (IllegalStateException isIllegal) {
			Timber.d("IllegalStateException!");
			helper.popupUtils.showToast(StudentApplication.getInstance(), StudentApplication.getInstance().getString(R.string.mobile_connection_issues_message));
		} finally {
			places.release();
		}
	}
}
