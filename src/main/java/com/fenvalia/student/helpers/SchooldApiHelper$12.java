/*
 * Handles the reply to a school search. The whole body is read into one string and parsed with
 * org.json. On the first page, the "curatedLists" entries become suggestion cards under a header.
 * On every page, the non-null "results" entries become school cards, with a header only on the
 * first page. The first page is delivered as a SearchListReadyEvent carrying suggestions and
 * results separately; later pages go out as AppendSearchResultsEvent, with null in place of an
 * empty list. A reply that can't be read or parsed still produces an event with no lists, and a
 * failed request goes to retry slot 7.
 */
package com.fenvalia.student.helpers;

import com.google.gson.Gson;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.AppendSearchResultsEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SearchListReadyEvent;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.SchoolSearchResultCard;
import com.fenvalia.student.model.gson.SmartCuratedListGson;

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

class SchooldApiHelper$12 extends ResponseCallback {
    private SchooldApiHelper helper;
    private boolean firstPage;
    private String query;
    /**
     * showProgress controls only whether success posts ProgressStopEvent; the failure path posts
     * it regardless.
     */
    private boolean showProgress;
    private QueryBackup backup;

    SchooldApiHelper$12(SchooldApiHelper helper, boolean firstPage, String query, boolean showProgress, QueryBackup backup) {
        this.helper = helper;
        this.firstPage = firstPage;
        this.query = query;
        this.showProgress = showProgress;
        this.backup = backup;
    }

    @Override
    public void success(Response response) {
        this.helper.bus.post(new ListLoaderHideEvent());
        ArrayList<CardObject> objectsToSend = new ArrayList<>();
        ArrayList<CardObject> suggestionsOnly = new ArrayList<>();
        String responseBody = "";
        BufferedReader br;
        try {
            br = new BufferedReader(new InputStreamReader(response.getBody().in()));
            // Each line gets a trailing "\n", so the string ends with a newline; JSONObject
            // parsing ignores that whitespace.
            while (true) {
                String currentLine = br.readLine();
                if (currentLine == null) {
                    break;
                }
                responseBody = responseBody + currentLine + "\n";
            }
            JSONObject jsonObject = new JSONObject(responseBody);
            // getJSONArray throws JSONException when the key is absent or not an array, so a reply
            // without "curatedLists" jumps to the JSON catch below and posts an event with no
            // lists.
            JSONArray curatedListArray = jsonObject.getJSONArray("curatedLists");
            if (firstPage && curatedListArray != null && curatedListArray.length() > 0) {
                Timber.v("Got some curatedList results!");
                CardObject header = new CardObject();
                header.setHeader(true);
                header.setTitle(this.helper.context.getString(R.string.index_header_search_curated_lists));
                suggestionsOnly.add(header);
                for (int i = 0; i < curatedListArray.length(); i++) {
                    JSONObject curatedListObject = curatedListArray.getJSONObject(i);
                    // Each entry is bound through Gson, and only its id and name are copied onto
                    // the suggestion card.
                    SmartCuratedListGson listGson = new Gson().fromJson(curatedListObject.toString(), SmartCuratedListGson.class);
                    CardObject object = new CardObject();
                    object.setUniqueId(listGson.getId());
                    object.setTitle(listGson.getName());
                    object.setSuggestion(true);
                    suggestionsOnly.add(object);
                }
            }
            JSONArray resultsArray = jsonObject.getJSONArray("results");
            // An empty results array marks the search as exhausted through
            // noMoreSchoolsSearchResults, but an event is still posted below; on the first page it
            // carries the curated suggestions with a result list that holds no cards.
            if (resultsArray == null || resultsArray.length() == 0) {
                Timber.d("Empty list! Marking as last page.");
                this.helper.noMoreSchoolsSearchResults = true;
                this.helper.isSearchingForSchools = false;
            }
            if (firstPage && resultsArray != null && resultsArray.length() > 0) {
                CardObject header = new CardObject();
                header.setHeader(true);
                header.setTitle(StudentApplication.getInstance().getString(R.string.top_schools_title));
                objectsToSend.add(header);
            }
            for (int i = 0; i < resultsArray.length(); i++) {
                // JSON null entries are skipped, so the card count can be smaller than the array
                // length; for example, [a, null, b] on the first page yields a header plus two
                // cards.
                if (!resultsArray.isNull(i)) {
                    JSONObject resultObject = resultsArray.getJSONObject(i);
                    SchoolSearchResultCard card = new Gson().fromJson(resultObject.toString(), SchoolSearchResultCard.class);
                    CardObject object = new CardObject();
                    object.attachResult(card);
                    objectsToSend.add(object);
                }
            }
            if (this.firstPage) {
                this.helper.bus.post(new SearchListReadyEvent(suggestionsOnly, objectsToSend, this.query, 0));
            } else if (objectsToSend.isEmpty()) {
                this.helper.bus.post(new AppendSearchResultsEvent(null, this.query, 0));
            } else {
                this.helper.bus.post(new AppendSearchResultsEvent(objectsToSend, this.query, 0));
            }
        } catch (IOException e) {
            Timber.d("Caught an IOException in school search!", e);
            if (this.firstPage) {
                this.helper.bus.post(new SearchListReadyEvent(this.query));
            } else {
                this.helper.bus.post(new AppendSearchResultsEvent(null, this.query, 0));
            }
        } catch (JSONException e2) {
            Timber.d("Caught a JSONException in school search!", e2);
            // On a JSON error the listener still gets an event for this query, with no lists
            // attached. An IOException does the same.
            if (this.firstPage) {
                this.helper.bus.post(new SearchListReadyEvent(this.query));
            } else {
                this.helper.bus.post(new AppendSearchResultsEvent(null, this.query, 0));
            }
        }
        if (this.showProgress) {
            this.helper.bus.post(new ProgressStopEvent());
        }
        this.helper.isSearchingForSchools = false;
        // Reached after both success and parse failure, so slot 7 is cleared whenever a reply
        // arrived, even an unreadable one.
        this.helper.handleRetryCleanup(7);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Timber.d("Retrofit error while searching for schools!", retrofitError.getMessage());
        this.helper.bus.post(new ListLoaderHideEvent());
        this.helper.bus.post(new ProgressStopEvent());
        this.helper.isSearchingForSchools = false;
        this.helper.offerTryAgainRetry(7, retrofitError, this.backup);
    }
}
