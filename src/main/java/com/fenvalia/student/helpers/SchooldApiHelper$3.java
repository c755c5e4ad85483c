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

class SchooldApiHelper$3 extends ResponseCallback {
   private SchooldApiHelper helper;
   private boolean placesSearch;
   /**
    * Kept so that a failed request can be offered for retry with the same query.
    */
   private QueryBackup queryBackup;
   private String searchQuery;

   SchooldApiHelper$3(SchooldApiHelper helper, boolean placesSearch, String searchQuery, QueryBackup queryBackup) {
      this.helper = helper;
      this.placesSearch = placesSearch;
      this.searchQuery = searchQuery;
      this.queryBackup = queryBackup;
   }

   @Override
   public void failure(RetrofitError error) {
      this.helper.bus.post(new ListLoaderHideEvent());
      this.helper.bus.post(new ProgressStopEvent());
      this.helper.isFetchingCountryCards = false;
      // The same value 16 goes to parseAndConstructCards and handleRetryCleanup on success, so the
      // retry offered here and the cleanup there refer to one kind of request.
      this.helper.offerTryAgainRetry(16, error, this.queryBackup);
   }

   @Override
   public void success(Response response) {
      this.helper.bus.post(new ListLoaderHideEvent());
      ArrayList<CardObject> cards = new ArrayList<>();
      BufferedReader reader = null;

      try {
         reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
         // If parsing throws, no list event is posted, but the steps after the finally block still
         // run.
         this.helper.parseAndConstructCards(cards, "", reader, 16);
         if(this.placesSearch) {
            this.helper.bus.post(new PlacesSchoolListReadyEvent(cards, this.searchQuery, this.helper.schoolsListTitle));
         } else {
            this.helper.bus.post(new FilteredSchoolListEvent(cards));
         }
      } catch (IOException e) {
         Timber.d("IOException while getting country cards", new Object[]{e});
         this.helper.isFetchingCountryCards = false;
      } catch (JSONException e) {
         Timber.d("JSONException while getting country cards", new Object[]{e});
         this.helper.isFetchingCountryCards = false;
      } finally {
         // reader stays null when opening the body stream throws, so only a stream that was
         // actually opened is closed.
         if(reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               Timber.d("Can't close buffered stream while getting country cards", new Object[]{e});
               this.helper.isFetchingCountryCards = false;
            }
         }

      }

      this.helper.bus.post(new ProgressStopEvent());
      this.helper.handleRetryCleanup(16);
      // The flag is cleared on every success path, so the assignments in the catch blocks only
      // clear it earlier.
      this.helper.isFetchingCountryCards = false;
   }
}
