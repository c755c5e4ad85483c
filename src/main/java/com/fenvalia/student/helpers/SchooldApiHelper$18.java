/*
 * Receives a page of scholarship search results and parses the body into ScholarshipCardObject
 * items through the helper. The first page is cached and sent either to a pending deep link with
 * id 9 or as the first card list; later pages are posted as additions. If parsing reports failure
 * while deep link 9 is pending, the deep link is cleared and a failure alert is posted. Every path
 * hides the loader, stops progress and clears isFetchingScholarshipCards, and retries use key 11.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.R;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.events.DeepLinkFailureEvent;
import com.fenvalia.student.events.FirstScholarshipCardsReadyEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.OnAdditionalScholarshipCardsReadyEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.model.base.ScholarshipCardObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

    /**
     * The callback for a valid scholarship search result request.
     */
    class SchooldApiHelper$18
            extends ResponseCallback
{

    /**
     * deepLinkSource and deepLinkTarget are passed through unchanged to the DeepLinkCallbackEvent
     * for a first page.
     */
    SchooldApiHelper$18(SchooldApiHelper schooldApiHelper, boolean firstPage,
                        String deepLinkSource, String deepLinkTarget, QueryBackup backup)
    {
        this.helper = schooldApiHelper;
        this.firstPage = firstPage;
        this.deepLinkSource = deepLinkSource;
        this.deepLinkTarget = deepLinkTarget;
        this.backup = backup;
    }

    public void failure(RetrofitError error)
    {
        Timber.d("Failure getting scholarship cards.");
        helper.bus.post(new ListLoaderHideEvent());
        helper.bus.post(new ProgressStopEvent());
        helper.isFetchingScholarshipCards = false;
        // Key 11 is the retry slot that a later successful scholarship fetch clears.
        helper.offerTryAgainRetry(11, error, backup);
    }

    public void success(Response response)
    {
        helper.bus.post(new ListLoaderHideEvent());
        ArrayList<ScholarshipCardObject> cards = new ArrayList<>();

        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            // A false return from parseAndConstructScholarshipCards is treated as a failed parse;
            // it matters here only while deep link 9 is pending.
            if (!helper.parseAndConstructScholarshipCards(cards, "", reader))
            {
                if (helper.deepLinkHelper.hasDeepLink() &&
                    helper.deepLinkHelper.getDeepLinkId() == 9)
                {
                    // The deep link is cleared, so the firstPage check below no longer sees id 9
                    // and falls through to the non-empty check instead.
                    helper.deepLinkHelper.clear();
                    helper.bus.post(new DeepLinkFailureEvent(helper.context.getString(R.string.deeplink_failed_alert)));
                    helper.isFetchingScholarshipCards = false;
                }
            }
            if (firstPage)
            {
                // With deep link 9 pending, the cards are cached and sent to the deep-link
                // callback even when the list is empty.
                if (helper.deepLinkHelper.hasDeepLink() &&
                    helper.deepLinkHelper.getDeepLinkId() == 9)
                {
                    Timber.v("Deep link callback!");
                    helper.cacheScholarshipCards(cards);
                    DeepLinkCallbackEvent event = new DeepLinkCallbackEvent(cards, deepLinkSource, deepLinkTarget, "none");
                    helper.bus.post(event);
                } else
                if (!cards.isEmpty())
                {
                    Timber.v("Scholarship Cards Callback!");
                    helper.cacheScholarshipCards(cards);
                    helper.bus.post(new FirstScholarshipCardsReadyEvent(cards));
                }
            } else
            {
                // Later pages are posted as they are, even when empty, with no caching.
                helper.bus.post(new OnAdditionalScholarshipCardsReadyEvent(cards));
            }
        } catch (IOException ioe)
        {
            Timber.d("IOException", ioe);
        } finally
        {
            // The reader is closed in finally so the response stream is released on both success
            // and error.
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException ioe)
                {
                    Timber.d("Can't close buffered stream.", ioe);
                }
            }
        }

        // These steps run on every success path, after any caught IOException, so the fetch flag
        // is always reset there.
        helper.bus.post(new ProgressStopEvent());
        helper.isFetchingScholarshipCards = false;
        helper.handleRetryCleanup(11);
    }

    private boolean firstPage;
    private String deepLinkSource;
    private String deepLinkTarget;
    private QueryBackup backup;
    private SchooldApiHelper helper;
}
