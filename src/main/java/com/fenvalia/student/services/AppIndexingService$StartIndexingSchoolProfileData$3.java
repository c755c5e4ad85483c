/*
 * Handles the result of starting the plain school view action in the profile thread. On success it
 * ends a matching action built from the stored school title and URI. On failure it logs the status
 * text, and no end is issued.
 */
package com.fenvalia.student.services;

import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

class AppIndexingService$StartIndexingSchoolProfileData$3 implements ResultCallback {
   private String schoolTitle;
   private Uri schoolUri;
   private AppIndexingService$StartIndexingSchoolProfileData data;

   AppIndexingService$StartIndexingSchoolProfileData$3(AppIndexingService$StartIndexingSchoolProfileData data, String schoolTitle, Uri schoolUri) {
      this.data = data;
      this.schoolTitle = schoolTitle;
      this.schoolUri = schoolUri;
   }

   @Override
   public void onResult(Result result) {
      Status status = (Status) result;
      if(!status.isSuccess()) {
         // Unlike the other profile callbacks, this one adds the status text to the log.
         Timber.d("App Indexing API: error recording school profile " + status.toString());
      } else {
         Action action = Action.newAction("http://schema.org/ViewAction", this.schoolTitle, this.schoolUri);
         AppIndex.AppIndexApi.end(this.data.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingSchoolProfileData$3$1());
      }

   }
}
