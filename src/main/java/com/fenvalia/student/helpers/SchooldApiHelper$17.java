/*
 * Fetches the user's pinned school cards and routes them to one of three places. When more pinned
 * schools are needed, the cards are appended. When My Schools is being opened, they go to a
 * deep-link callback if deep link 5 is pending, or else open My Schools with them. The card list
 * is then cached under "my_schools". Failure uses retry key 8 under the helper's tryAgainLock. A
 * first failure for a query triggers re-authorization, and a repeat failure of the same query is
 * reported as a network or API problem.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.AppendMorePinnedSchoolsEvent;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.OpenMySchoolsWithPinnedListEvent;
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

    class SchooldApiHelper$17
            extends ResponseCallback
{

    /**
     * openMySchools chooses between appending to an open list and opening My Schools; backup is
     * the query that a retry would resend.
     */
    SchooldApiHelper$17(SchooldApiHelper schooldApiHelper, boolean openMySchools, QueryBackup backup)
    {
        this.helper = schooldApiHelper;
        this.openMySchools = openMySchools;
        this.backup = backup;
    }

    public void failure(RetrofitError error)
    {
        Timber.d("Failure getting pinned school cards!");
        helper.bus.post(new ProgressStopEvent());
        helper.isFetchingPinnedCards = false;
        // The lock guards tryAgainList, which other callbacks also read and write.
        synchronized (helper.tryAgainLock)
        {
            // No entry for key 8 means this is the first failure: the query is stored and the user
            // is re-authorized so the request can be retried.
            if (!helper.tryAgainList.containsKey(8))
            {
                helper.tryAgainList.put(8, backup);
                helper.authorizeUserWithSchooldApi();
            } else
            {
                QueryBackup tryAgainBackup = helper.tryAgainList.get(8);
                if (tryAgainBackup != null)
                {
                    // A different stored query is replaced and re-authorization starts again. The
                    // same query failing again means the retry already happened, so the error is
                    // reported instead.
                    if (!tryAgainBackup.equals(backup))
                    {
                        Timber.v("try again backup is not the same, replacing!");
                        helper.tryAgainList.put(8, backup);
                        helper.authorizeUserWithSchooldApi();
                    } else
                    if (error.isNetworkError())
                    {
                        helper.bus.post(new NetworkChangeEvent(false));
                    } else
                    {
                        helper.bus.post(new BrokenApiEvent());
                    }
                }
            }
        }
    }

    public void success(Response response)
    {
        ArrayList<CardObject> cards = new ArrayList<>();
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            // parseAndConstructCards fills the cards list from the reader, using the empty string
            // and key 8 as its other arguments.
            helper.parseAndConstructCards(cards, "", reader, 8);
            if (!openMySchools)
            {
                helper.bus.post(new AppendMorePinnedSchoolsEvent(cards));
            } else
            if (helper.deepLinkHelper.hasDeepLink() && helper.deepLinkHelper.getDeepLinkId() == 5)
            {
                DeepLinkCallbackEvent event = new DeepLinkCallbackEvent(cards, 5, "none", "none");
                helper.bus.post(event);
            } else
            {
                helper.bus.post(new OpenMySchoolsWithPinnedListEvent(cards));
            }
            // The cache is written after the event is posted, and only when parsing didn't throw.
            helper.schoolsListsCache.put("my_schools", cards);
        } catch (IOException ioe)
        {
            Timber.d("IOException", ioe);
        } catch (JSONException je)
        {
            Timber.d("We have a JSONException when trying to fetch pinned cards!", je);
        } finally
        {
            // The reader is closed even when parsing failed; a failure to close is only logged.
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

        // Progress stops and the flag clears after success or a caught exception, letting another
        // pinned-card fetch start.
        helper.bus.post(new ProgressStopEvent());
        helper.isFetchingPinnedCards = false;
        helper.handleRetryCleanup(8);
    }

    private boolean openMySchools;
    private QueryBackup backup;
    private SchooldApiHelper helper;
}
