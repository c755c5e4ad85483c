/*
 * Handles the result of starting a major card's view action in the list thread. On success it ends
 * an action rebuilt from the same title and URI, using the service's client as it is at that
 * moment. On failure it logs and skips the end.
 */
package com.fenvalia.student.services;

import android.net.Uri;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

class AppIndexingService$StartIndexingThread$2 implements ResultCallback {
   private AppIndexingService$StartIndexingThread thread;
   /**
    * This field is package-visible so the end callback can put the title in its failure log.
    */
   final String title;
   private Uri uri;

   AppIndexingService$StartIndexingThread$2(AppIndexingService$StartIndexingThread thread, String title, Uri uri) {
      this.thread = thread;
      this.title = title;
      this.uri = uri;
   }

   @Override
   public void onResult(Result result) {
      if(!((Status) result).isSuccess()) {
         Timber.d("App Indexing: Error recording major item ---> " + this.title);
      } else {
         Action action = Action.newAction("http://schema.org/ViewAction", this.title, this.uri);
         AppIndex.AppIndexApi.end(this.thread.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingThread$2$1(this));
      }

   }
}
