/*
 * Handles the result of starting the major view action in the school-profile thread. On success it
 * builds a matching action from the same alias and URI and ends it at once, passing the end result
 * to a logging callback. On failure it only logs, so no end call is made.
 */
package com.fenvalia.student.services;

import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

class AppIndexingService$StartIndexingSchoolProfileData$1 implements ResultCallback {
   private String alias;
   private AppIndexingService$StartIndexingSchoolProfileData data;
   private Uri uri;

   AppIndexingService$StartIndexingSchoolProfileData$1(AppIndexingService$StartIndexingSchoolProfileData data, String alias, Uri uri) {
      this.data = data;
      this.alias = alias;
      this.uri = uri;
   }

   @Override
   public void onResult(Result result) {
      if(!((Status) result).isSuccess()) {
         Timber.d("App Indexing API: Error recording selected major.");
      } else {
         Action action = Action.newAction("http://schema.org/ViewAction", this.alias, this.uri);
         // The client is read from the service when this result arrives, not when start was
         // called.
         AppIndex.AppIndexApi.end(this.data.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingSchoolProfileData$1$1());
      }

   }
}
