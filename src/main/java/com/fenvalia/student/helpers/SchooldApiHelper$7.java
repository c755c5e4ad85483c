/*
 * Handles the response to an occupation school-card request. It hides the list loader and has the
 * helper parse the body into cards. It then posts them as a deep-link callback, a new school list
 * or a filtered list, depending on isNewList and any pending deep link. The helper's
 * isFetchingOccupationCards flag is cleared on every path, and code 4 ties this callback to the
 * helper's parsing, retry cleanup and retry offers.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.R;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.events.DeepLinkFailureEvent;
import com.fenvalia.student.events.FilteredSchoolListEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SchoolListReadyEvent;
import com.fenvalia.student.model.base.CardObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$7 extends ResponseCallback {
	private final String occupationId;
	private final boolean isNewList;
	private final QueryBackup queryBackup;
	private final SchooldApiHelper helper;

	/**
	 * Keeps the request arguments so the asynchronous callback can route its result; queryBackup
	 * is used only for the retry offer in failure.
	 */
	SchooldApiHelper$7(SchooldApiHelper schooldApiHelper, boolean isNewList, String occupationId, QueryBackup queryBackup) {
		this.helper = schooldApiHelper;
		this.isNewList = isNewList;
		this.occupationId = occupationId;
		this.queryBackup = queryBackup;
	}

	@Override
	public void success(Response response) {
		this.helper.bus.post(new ListLoaderHideEvent());
		ArrayList<CardObject> arrayList = new ArrayList<>();
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(response.getBody().in()));
			// Deep link type 3 is an occupation deep link
			if (!this.helper.parseAndConstructCards(arrayList, "", bufferedReader, 4) && this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 3) {
				// Parsing returned false while an occupation deep link is pending, so the deep
				// link is dropped and a failure message is posted. Returning here skips the
				// progress stop and retry cleanup below, but the finally block still closes the
				// reader.
				this.helper.deepLinkHelper.clear();
				this.helper.bus.post(new DeepLinkFailureEvent(this.helper.context.getString(R.string.error_cant_find_school)));
				this.helper.isFetchingOccupationCards = false;
				return;
			}
			if (this.isNewList) {
				// Only a deep link whose path equals this request's occupation id gets the
				// callback event; any other pending deep link leaves this as an ordinary list.
				if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getPath().equals(this.occupationId)) {
					Timber.d("Sending a OCCUPATION DeepLinkCallbackEvent");
					this.helper.bus.post(new DeepLinkCallbackEvent(arrayList, 3, this.occupationId, this.helper.schoolsListTitle));
				} else {
					Timber.d("Sending a OCCUPATION SchoolListReadyEvent!");
					this.helper.bus.post(new SchoolListReadyEvent(arrayList, 9, this.occupationId, this.helper.schoolsListTitle));
				}
			} else {
				this.helper.bus.post(new FilteredSchoolListEvent(arrayList));
			}
		} catch (IOException e) {
			// Read and parse errors are only logged, after any pending occupation deep link is
			// cleared; execution then continues to the progress stop and cleanup after the try.
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 3) {
				this.helper.deepLinkHelper.clear();
			}
			Timber.d("IOException!!!", e);
		} catch (JSONException e) {
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 3) {
				this.helper.deepLinkHelper.clear();
			}
			Timber.d("We have a JSONException!", e);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 3) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e);
				}
			}
		}
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingOccupationCards = false;
		this.helper.handleRetryCleanup(4);
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		Timber.d("UhOh Retrofit error in schoolCardsByOccupation");
		this.helper.bus.post(new ListLoaderHideEvent());
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingOccupationCards = false;
		// Unlike success, failure passes the saved query to the helper so the request can be
		// offered again.
		this.helper.offerTryAgainRetry(4, retrofitError, this.queryBackup);
	}
}
