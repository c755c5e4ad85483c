package com.fenvalia.student.helpers;

import com.fenvalia.student.model.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$27 extends ResponseCallback {
   private SchooldApiHelper helper;

   SchooldApiHelper$27(SchooldApiHelper helper) {
      this.helper = helper;
   }

   @Override
   public void failure(RetrofitError error) {
      Timber.d("RetrofitError while saving pinned schools!", new Object[]{error.getMessage()});
   }

   @Override
   public void success(Response response) {
      String responseText = "";

      try {
         BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
         responseText = "";

         while(true) {
            String line = reader.readLine();
            if(line == null) {
               break;
            }

            responseText = responseText + line + "\n";
         }
      } catch (IOException e) {
         // A read error is only logged. The update of saved schools below still runs, with
         // whatever text was read so far going to the log.
         Timber.d("IOException while saving pinned schools!", new Object[]{e});
      }

      Timber.v(responseText);
      User.updateSavedSchools();
      // Example: two schools queued for removal lead to one deletePinnedSchools call, while an
      // empty queue ends the chain here.
      if(User.getMySchoolsToRemove().values().size() > 0) {
         this.helper.deletePinnedSchools();
      }
   }
}
