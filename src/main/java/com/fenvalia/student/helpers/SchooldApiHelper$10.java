/*
 * Handles the reply for the final page of a home-card refresh. It parses the page numbered
 * refreshPageNumber, stores a copy in pageMap and posts it. It then resets the refresh state so
 * the next refresh starts again from page 1. A failure only hides the list loader.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.events.ListLoaderHideEvent;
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

class SchooldApiHelper$10 extends ResponseCallback {
    private SchooldApiHelper helper;

    SchooldApiHelper$10(SchooldApiHelper helper) {
        this.helper = helper;
    }

    @Override
    public void success(Response response) {
        this.helper.bus.post(new ListLoaderHideEvent());
        Timber.v("Got the last refresh page? " + this.helper.refreshPageNumber);
        ArrayList<CardObject> cardObjects = new ArrayList<>();
        try {
            // The current refreshPageNumber is passed to the parser and is also the key under
            // which the finished page is stored below.
            this.helper.parseAndConstructHomeCards(cardObjects, "", new BufferedReader(new InputStreamReader(response.getBody().in())), this.helper.refreshPageNumber);
            ArrayList<CardObject> finalCards = new ArrayList<>();
            finalCards.addAll(cardObjects);
            // The lock is the helper class object, so other code that guards pageMap with the same
            // class lock sees this put as one step.
            synchronized (SchooldApiHelper.class) {
                this.helper.pageMap.put(this.helper.refreshPageNumber, finalCards);
            }
            this.helper.bus.post(new PageOfHomeCardsReadyEvent(finalCards));
            // These resets run only after parsing succeeds; if parsing throws,
            // isLoadingRefreshCards, the page counter and both lists keep their values.
            this.helper.isLoadingRefreshCards = false;
            this.helper.refreshPageNumber = 1;
            this.helper.refreshCards = new ArrayList<>();
            this.helper.pagesVisitedByRefresh = new ArrayList<>();
        } catch (IOException e) {
            Timber.d("IOException!!!", e);
        } catch (JSONException e2) {
            Timber.d("We have a JSONException!!", e2);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.helper.bus.post(new ListLoaderHideEvent());
    }
}
