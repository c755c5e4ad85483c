/*
 * Handles the reply to a paged school-list request. On success it parses the body into cards and
 * posts them on the helper's bus: as a fresh list for the first page, or as a filtered list
 * otherwise. On failure, a 404 is turned into the same events with an empty list, and any other
 * error goes to the helper's retry offer under slot 0 with the saved query. Both paths hide the
 * list loader, stop the progress indicator and clear isFetchingGeoPointCards so another fetch can
 * start.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.api.QueryBackup;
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

class SchooldApiHelper$1 extends ResponseCallback {
    private SchooldApiHelper helper;
    /**
     * firstPage picks which event carries the cards: SchoolListReadyEvent when true,
     * FilteredSchoolListEvent when false.
     */
    private boolean firstPage;

    private QueryBackup backup;

    SchooldApiHelper$1(SchooldApiHelper helper, boolean firstPage, QueryBackup backup) {
        this.helper = helper;
        this.firstPage = firstPage;
        this.backup = backup;
    }

    @Override
    public void success(Response response) {
        this.helper.bus.post(new ListLoaderHideEvent());
        ArrayList<CardObject> cardObjects = new ArrayList<>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(response.getBody().in()));
            // If this throws an IOException or JSONException, no list event is posted at all; the
            // catch blocks only log, and control falls through to the progress stop below.
            helper.parseAndConstructCards(cardObjects, "", br, 0);
            if (this.firstPage) {
                helper.bus.post(new SchoolListReadyEvent(cardObjects, 2, "", helper.schoolsListTitle));
            } else {
                helper.bus.post(new FilteredSchoolListEvent(cardObjects));
            }
        } catch (IOException e) {
            Timber.d("IOException", e);
        } catch (JSONException e2) {
            Timber.d("We have a JSONException when trying to fetch Curated cards!", e2);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e3) {
                    Timber.d("Can't close buffered stream.", e3);
                }
            }
        }
        this.helper.bus.post(new ProgressStopEvent());
        this.helper.isFetchingGeoPointCards = false;
        // Retry slot 0 is cleared only here, once a reply has arrived; the failure path below
        // registers the slot through offerTryAgainRetry instead.
        this.helper.handleRetryCleanup(0);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Timber.d("UhOh Retrofit error in schoolCardsByGeoPoint");
        this.helper.bus.post(new ListLoaderHideEvent());
        this.helper.bus.post(new ProgressStopEvent());
        // A null error, or one with no HTTP response such as a network failure, also takes the
        // retry branch; only a real 404 status counts as an empty result.
        if (retrofitError == null || retrofitError.getResponse() == null || retrofitError.getResponse().getStatus() != 404) {
            this.helper.offerTryAgainRetry(0, retrofitError, this.backup);
        } else if (this.firstPage) {
            this.helper.bus.post(new SchoolListReadyEvent(new ArrayList<>(), 2, "", this.helper.schoolsListTitle));
        } else {
            this.helper.bus.post(new FilteredSchoolListEvent(new ArrayList<>()));
        }
        this.helper.isFetchingGeoPointCards = false;
    }
}
