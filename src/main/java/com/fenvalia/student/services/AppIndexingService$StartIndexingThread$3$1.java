/*
 * Last step of the occupation item chain: it checks the result of ending the view action and, when
 * that fails, logs the title stored in the parent start callback.
 */
package com.fenvalia.student.services;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

class AppIndexingService$StartIndexingThread$3$1 implements ResultCallback {
   private AppIndexingService$StartIndexingThread$3 callback;

   AppIndexingService$StartIndexingThread$3$1(AppIndexingService$StartIndexingThread$3 callback) {
      this.callback = callback;
   }

   @Override
   public void onResult(Result result) {
      if(!((Status) result).isSuccess()) {
         Timber.d("App Indexing: Error stopping " + this.callback.title);
      }

   }
}
