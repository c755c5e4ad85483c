/*
 * Handles the result of starting the combined school-and-major view action. When start succeeds it
 * ends a new action built from the same combined title and URI through the service's client. When
 * start fails it logs and nothing is ended.
 */
package com.fenvalia.student.services;

import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

class AppIndexingService$StartIndexingSchoolProfileData$2 implements ResultCallback {
   private String comboTitle;
   private Uri comboUri;
   private AppIndexingService$StartIndexingSchoolProfileData data;

   AppIndexingService$StartIndexingSchoolProfileData$2(AppIndexingService$StartIndexingSchoolProfileData data, String comboTitle, Uri comboUri) {
      this.data = data;
      this.comboTitle = comboTitle;
      this.comboUri = comboUri;
   }

   @Override
   public void onResult(Result result) {
      if(!((Status) result).isSuccess()) {
         Timber.d("App Indexing API: Error recording school profile with selected major.");
      } else {
         // Building the action again from the stored title and URI gives end the same data that
         // start was given.
         Action action = Action.newAction("http://schema.org/ViewAction", this.comboTitle, this.comboUri);
         AppIndex.AppIndexApi.end(this.data.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingSchoolProfileData$2$1());
      }

   }
}
