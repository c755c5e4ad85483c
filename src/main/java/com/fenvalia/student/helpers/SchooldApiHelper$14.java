/*
 * Handles the reply to an occupation search, in the same shape as the major search but with
 * occupation cards, the tag 3, the occupation flags and retry slot 10. The body is read whole and
 * parsed. "suggestions" strings become suggestion cards under a best-match header, and "results"
 * objects become occupation cards, with a header only on the first page. The first page is posted
 * as SearchListReadyEvent and later pages as AppendSearchResultsEvent. Read and parse errors are
 * wrapped as an unexpected RetrofitError and sent through failure, so they end in the retry offer
 * instead of a results event.
 */
package com.fenvalia.student.helpers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.AppendSearchResultsEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SearchListReadyEvent;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.OccupationSearchResultCard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$14 extends ResponseCallback {
    private SchooldApiHelper helper;

    /**
     * backup is the saved request that failure passes to offerTryAgainRetry so the search can be
     * repeated.
     */
    private QueryBackup backup;
    private boolean firstPage;
    private String query;

    SchooldApiHelper$14(SchooldApiHelper helper, boolean firstPage, String query, QueryBackup backup) {
        this.helper = helper;
        this.firstPage = firstPage;
        this.query = query;
        this.backup = backup;
    }

    @Override
    public void success(Response response) {
        this.helper.bus.post(new ListLoaderHideEvent());
        ArrayList<CardObject> cardObjects = new ArrayList<>();
        ArrayList<CardObject> suggestions = new ArrayList<>();
        BufferedReader br = null;
        String responseBody = "";
        try {
            br = new BufferedReader(new InputStreamReader(response.getBody().in()));
            // Lines are joined with a trailing newline each, and the accumulated string is parsed
            // once the reader returns null at end of stream.
            while (true) {
                String currentLine = br.readLine();
                if (currentLine == null) {
                    break;
                }
                responseBody = responseBody + currentLine + "\n";
            }
            JSONObject jsonObject = new JSONObject(responseBody);
            // A missing "suggestions" or "results" key makes getJSONArray throw, which lands in
            // the JSONException branch and then the failure path.
            JSONArray suggestArray = jsonObject.getJSONArray("suggestions");
            if (suggestArray == null || suggestArray.length() == 0) {
                Timber.d("There are no suggestions!");
            } else {
                CardObject header = new CardObject();
                header.setTitle(StudentApplication.getInstance().getString(R.string.best_match));
                header.setHeader(true);
                suggestions.add(header);
                // Blank entries are skipped after the header has been added, so for ["nurse", ""]
                // the list holds the header and one suggestion card.
                for (int i = 0; i < suggestArray.length(); i++) {
                    String suggestion = suggestArray.getString(i);
                    if (!TextUtils.isEmpty(suggestion)) {
                        CardObject object = new CardObject();
                        object.setTitle(suggestion);
                        object.setSuggestion(true);
                        suggestions.add(object);
                    }
                }
            }
            JSONArray resultsArray = jsonObject.getJSONArray("results");
            // The exhausted flag is set here, but the event below is still posted, carrying an
            // empty list.
            if (resultsArray == null || resultsArray.length() == 0) {
                Timber.d("Empty list! Marking as last page.");
                this.helper.noMoreOccupationsSearchResults = true;
                this.helper.isSearchingForOccupations = false;
            } else {
                if (this.firstPage) {
                    CardObject header = new CardObject();
                    header.setTitle(StudentApplication.getInstance().getString(R.string.occupations_available));
                    header.setHeader(true);
                    cardObjects.add(header);
                }
                for (int i = 0; i < resultsArray.length(); i++) {
                    // Any null or non-object entry makes getJSONObject throw, so the whole page
                    // goes to failure rather than just that entry being skipped.
                    jsonObject = resultsArray.getJSONObject(i);
                    OccupationSearchResultCard card = new Gson().fromJson(jsonObject.toString(), OccupationSearchResultCard.class);
                    CardObject object = new CardObject();
                    object.attachResult(card);
                    cardObjects.add(object);
                }
            }
            if (this.firstPage) {
                this.helper.bus.post(new SearchListReadyEvent(suggestions, cardObjects, this.query, 3));
            } else {
                this.helper.bus.post(new AppendSearchResultsEvent(cardObjects, this.query, 3));
            }
        } catch (IOException e) {
            Timber.d("Caught an IOException in major search!", e);
            // return keeps the success cleanup from running after failure has already cleared the
            // flag and offered a retry.
            failure(RetrofitError.unexpectedError(response.getUrl(), e));
            return;
        } catch (JSONException e2) {
            Timber.d("Caught a JSONException in major search!", e2);
            failure(RetrofitError.unexpectedError(response.getUrl(), e2));
            return;
        }
        // A parse error goes to the failure path instead; this clears isSearchingForOccupations and retry slot 10.
        this.helper.bus.post(new ProgressStopEvent());
        this.helper.isSearchingForOccupations = false;
        this.helper.handleRetryCleanup(10);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Timber.d("Uh oh! Retrofit error while searching for Occupations.");
        this.helper.bus.post(new ListLoaderHideEvent());
        this.helper.bus.post(new ProgressStopEvent());
        this.helper.isSearchingForOccupations = false;
        this.helper.offerTryAgainRetry(10, retrofitError, this.backup);
    }
}
