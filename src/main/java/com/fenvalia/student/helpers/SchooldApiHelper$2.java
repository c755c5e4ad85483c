/*
 * Handles the response to a request for schools in one state. On success the body is parsed into
 * cards by the helper and posted on the helper's bus, either as a places list tagged with the
 * state code and name or as a filtered list. On failure a 404 is treated as an empty result, while
 * any other error goes to the helper's try-again flow with the saved QueryBackup. Both paths hide
 * the list loader, stop progress and clear the helper's isFetchingStateCards flag, which this
 * callback shares with the helper.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.FilteredSchoolListEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.PlacesSchoolListReadyEvent;
import com.fenvalia.student.events.ProgressStopEvent;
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

/**
 * Callback for the query of colleges that are based in a given state
 */
class SchooldApiHelper$2 extends ResponseCallback {
	/**
	 * Owning helper whose bus, flags, list title and parsing methods this callback uses.
	 */
	private SchooldApiHelper helper;
	/**
	 * Chooses which event type carries the result, in both the success and the 404 paths.
	 */
	private boolean isPlacesList;
	private String stateCode;
	private String stateName;
	/**
	 * Saved request handed to offerTryAgainRetry so the query can be run again.
	 */
	private QueryBackup backup;

	SchooldApiHelper$2(SchooldApiHelper helper, boolean isPlacesList, String stateCode,
			String stateName, QueryBackup backup) {
		super();
		this.helper = helper;
		this.isPlacesList = isPlacesList;
		this.stateCode = stateCode;
		this.stateName = stateName;
		this.backup = backup;
	}

	@Override
	public void success(Response result) {

		// The loader is hidden before parsing, so it goes away even when the body fails to parse.
		helper.bus.post(new ListLoaderHideEvent());

		ArrayList<CardObject> filteredSchools = new ArrayList<>();

		BufferedReader reader = null;
		try {

			reader =
					new BufferedReader(new InputStreamReader(result.getBody().in()));

			// Fills filteredSchools in place from the reader; 13 is the same value later passed to
			// handleRetryCleanup and offerTryAgainRetry.
			helper.parseAndConstructCards(filteredSchools, "", reader, 13);

			if (isPlacesList) {
				helper.bus.post(
						new PlacesSchoolListReadyEvent(
								filteredSchools, stateCode, stateName, helper.schoolsListTitle));
			} else {
				helper.bus.post(new FilteredSchoolListEvent(filteredSchools));
			}
		} catch (IOException e) {
			// On an IO or JSON error no list event is posted, but progress is still stopped below.
			Timber.d("IOException", e);
			helper.isFetchingStateCards = false;
		} catch (JSONException e) {
			Timber.d("We have a JSONException when trying to fetch Curated cards!", e);
			helper.isFetchingStateCards = false;
		} finally {
			// The reader stays null if getBody().in() throws, so only an opened reader is closed.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Timber.d("Can't close buffered stream.", e);
				}
			}
		}

		// Reached after caught parse errors too, so progress stops and retry cleanup runs either
		// way.
		helper.bus.post(new ProgressStopEvent());
		helper.isFetchingStateCards = false;

		// Handle Retry cleanup
		helper.handleRetryCleanup(13);
	}

	/**
	 * @param error the error returned by retrofit
	 */
	@Override
	public void failure(RetrofitError error) {

		Timber.d("UhOh Retrofit error in schoolCardsByState");

		helper.bus.post(new ListLoaderHideEvent());
		helper.bus.post(new ProgressStopEvent());

		// A 404 means no schools were found, so an empty list is posted instead of a retry; a null
		// error, or one with no response, falls to the retry branch.
		if (error != null && error.getResponse() != null
				&& error.getResponse().getStatus() == 404) {

			if (isPlacesList) {
				helper.bus.post(
						new PlacesSchoolListReadyEvent(
								new ArrayList<CardObject>(), stateCode, stateName, helper.schoolsListTitle));
			} else {
				helper.bus.post(new FilteredSchoolListEvent(new ArrayList<CardObject>()));
			}
		} else {
			helper.offerTryAgainRetry(13, error, backup);
		}

		// Cleared on both failure branches.
		helper.isFetchingStateCards = false;
	}
}
