/*
 * Last step of the plain school chain: it checks the result of ending the school view action and
 * logs only when that end fails.
 */
package com.fenvalia.student.services;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

class AppIndexingService$StartIndexingSchoolProfileData$3$1 implements ResultCallback {
   @Override
   public void onResult(Result result) {
      if(!((Status) result).isSuccess()) {
         Timber.d("App Indexing: Error stopping school profile school");
      }

   }
}
