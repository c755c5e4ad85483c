/*
 * Handles the reply to a home-card request. Success parses the body into cards. The first page is
 * kept in firstCachedHomeCards and announced with FirstHomeCardsReadyEvent; later pages go out
 * with OnAdditionalHomeCardsReadyEvent. Failure uses key 5 of tryAgainList as a one-time marker.
 * The first failure stores the saved query there and re-authorizes. A failure while the key is
 * present reports a network or API error instead.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.FirstHomeCardsReadyEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.OnAdditionalHomeCardsReadyEvent;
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

class SchooldApiHelper$11 extends ResponseCallback {
    private SchooldApiHelper helper;
    private boolean firstPage;

    private QueryBackup backup;

    SchooldApiHelper$11(SchooldApiHelper helper, boolean firstPage, QueryBackup backup) {
        this.helper = helper;
        this.firstPage = firstPage;
        this.backup = backup;
    }

    @Override
    public void success(Response response) {
        this.helper.bus.post(new ListLoaderHideEvent());
        ArrayList<CardObject> cardObjects = new ArrayList<>();
        try {
            this.helper.parseAndConstructHomeCards(cardObjects, "", new BufferedReader(new InputStreamReader(response.getBody().in())));
            if (this.firstPage) {
                // Only the first page is cached here; additional pages are posted but not stored
                // by this callback.
                this.helper.firstCachedHomeCards = cardObjects;
                this.helper.bus.post(new FirstHomeCardsReadyEvent(cardObjects));
            } else {
                this.helper.bus.post(new OnAdditionalHomeCardsReadyEvent(cardObjects));
            }
        } catch (IOException e) {
            Timber.d("IOException!!!", e);
        } catch (JSONException e2) {
            Timber.d("We have a JSONException!!", e2);
        }
        // This runs after the try whether parsing succeeded or not, so the progress indicator and
        // isFetchingHomeCards are always released on a reply.
        this.helper.bus.post(new ProgressStopEvent());
        this.helper.isFetchingHomeCards = false;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Timber.d("Uh Oh! Retrofit error getting  home cards!");
        this.helper.bus.post(new ProgressStopEvent());
        this.helper.bus.post(new ListLoaderHideEvent());
        this.helper.isFetchingHomeCards = false;
        // Checking and filling key 5 under tryAgainLock keeps two failing calls from both finding
        // the key absent and both re-authorizing.
        synchronized (helper.tryAgainLock) {
            if (helper.tryAgainList.containsKey(5)) {
                // Example: the first failure finds no key 5, stores backup and calls
                // authorizeUserWithSchooldApi. If the repeated request fails too, key 5 is
                // present, and the user gets NetworkChangeEvent(false) for a network error or
                // BrokenApiEvent for any other kind.
                if (retrofitError.isNetworkError()) {
                    helper.bus.post(new NetworkChangeEvent(false));
                } else {
                    helper.bus.post(new BrokenApiEvent());
                }
                helper.handleHomeScreenLoadFailAnalytics(retrofitError);
            } else {
                helper.tryAgainList.put(5, backup);
                this.helper.authorizeUserWithSchooldApi();
            }
        }
    }
}
