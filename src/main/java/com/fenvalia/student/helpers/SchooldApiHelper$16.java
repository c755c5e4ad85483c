/*
 * Handles the reply to a paged occupation search in the same way as the major search callback,
 * with type code 3 on its result events and retry key 15. Success parses the "results" array from
 * the body into OccupationSearchResultCard cards, adds a header on the first page, and posts
 * either a new list or an appended page. Failure offers a retry with the stored query. Every path
 * clears isSmartSearchingForOccupations and stops progress, so a new occupation search can begin.
 */
package com.fenvalia.student.helpers;

import com.google.gson.Gson;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.AppendSmartSearchResultsEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.NoResultsReadyEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SmartSearchListReadyEvent;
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

/**
 *
 * The callback for a valid Occupations smart search result request.
 *
 */
    class SchooldApiHelper$16
            extends ResponseCallback
{

    /**
     * Keeps the page flag, the search term and the query backup for use when Retrofit calls back.
     */
    SchooldApiHelper$16(SchooldApiHelper schooldApiHelper, boolean firstPage, String searchTerm,
                        QueryBackup backup)
    {
        this.helper = schooldApiHelper;
        this.firstPage = firstPage;
        this.searchTerm = searchTerm;
        this.backup = backup;
    }

    public void failure(RetrofitError error)
    {
        Timber.d("Uh oh! Retrofit error while searching for smart Occupations.");
        helper.bus.post(new ListLoaderHideEvent());
        helper.bus.post(new ProgressStopEvent());
        helper.isSmartSearchingForOccupations = false;
        // Key 15 ties this failure to the retry slot that handleRetryCleanup(15) frees after a
        // later success.
        helper.offerTryAgainRetry(15, error, backup);
    }

    public void success(Response response)
    {
        helper.bus.post(new ListLoaderHideEvent());
        ArrayList<CardObject> cards = new ArrayList<>();

        String jsonString = "";
        String line;
        BufferedReader reader;
        try
        {
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            while((line = reader.readLine()) != null)
            {
                // Each line is joined with a trailing newline so the full JSON document is parsed
                // at once.
                jsonString += line + "\n";
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray results = jsonObject.getJSONArray("results");
            // An empty results array marks the end of occupation paging by setting
            // noMoreSmartOccupationResults. Because of the early return, the cleanup steps at the
            // end of the method are done here too.
            if (results == null || results.length() == 0)
            {
                Timber.d("Empty list! Marking as last page.");
                helper.noMoreSmartOccupationResults = true;
                // The NoResultsReadyEvent is sent only when the very first page is empty; an empty
                // later page simply ends paging.
                if (firstPage)
                {
                    helper.bus.post(new NoResultsReadyEvent(3));
                }
                helper.bus.post(new ProgressStopEvent());
                helper.isSmartSearchingForOccupations = false;
                helper.handleRetryCleanup(15);
                return;
            }

            // The first page starts with a header card titled from the occupation_searches string
            // resource.
            if (firstPage)
            {
                CardObject headerCard = new CardObject();
                headerCard.setHeader(true);
                headerCard.setTitle(StudentApplication.getInstance().getString(R.string.occupation_searches));
                cards.add(headerCard);
            }

            Gson gson = new Gson();
            // Gson maps each array element into an OccupationSearchResultCard, which is attached
            // to a fresh CardObject in array order.
            for (int arrayIndex = 0; arrayIndex < results.length(); arrayIndex++)
            {
                JSONObject e = results.getJSONObject(arrayIndex);
                OccupationSearchResultCard result;
                result = gson.fromJson(e.toString(), OccupationSearchResultCard.class);
                CardObject card = new CardObject();
                card.attachResult(result);
                cards.add(card);
            }
            // Page one replaces the list and passes along the search term; later pages go out as
            // an append.
            if (firstPage)
            {
                helper.bus.post(new SmartSearchListReadyEvent(cards, searchTerm, 3));
            } else
            {
                helper.bus.post(new AppendSmartSearchResultsEvent(cards, 3));
            }
        } catch (IOException ioe)
        {
            // Parse and read errors are logged and post no card event; execution falls through to
            // the cleanup.
            Timber.d("Caught an IOException in major search!", ioe);
        } catch (JSONException je)
        {
            Timber.d("Caught a JSONException in major search!", je);
        }

        // Runs after success or a caught exception, so the busy flag never stays set on those
        // paths.
        helper.bus.post(new ProgressStopEvent());
        helper.isSmartSearchingForOccupations = false;
        helper.handleRetryCleanup(15);
    }

    private boolean firstPage;
    private String searchTerm;
    private QueryBackup backup;
    private SchooldApiHelper helper;
}
