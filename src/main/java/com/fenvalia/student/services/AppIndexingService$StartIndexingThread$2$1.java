/*
 * Last step of the major item chain: it checks the result of ending the view action and, on
 * failure, logs the title taken from the parent start callback. Success stays silent.
 */
package com.fenvalia.student.services;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

class AppIndexingService$StartIndexingThread$2$1 implements ResultCallback {
   private AppIndexingService$StartIndexingThread$2 callback;

   AppIndexingService$StartIndexingThread$2$1(AppIndexingService$StartIndexingThread$2 callback) {
      this.callback = callback;
   }

   @Override
   public void onResult(Result result) {
      if(!((Status) result).isSuccess()) {
         Timber.d("App Indexing: Error stopping " + this.callback.title);
      }

   }
}
