package com.fenvalia.student.helpers;

import com.fenvalia.student.model.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * It holds no helper reference, because success touches only static User methods.
 */
class SchooldApiHelper$28 extends ResponseCallback {
   @Override
   public void failure(RetrofitError error) {
      Timber.d("RetrofitError while deleting pinned schools!", new Object[]{error.getMessage()});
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
         // A read error is logged and updateRemovedSchools still runs.
         Timber.d("IOException while deleting pinned schools!", new Object[]{e});
      }

      Timber.v(responseText);
      User.updateRemovedSchools();
   }
}
