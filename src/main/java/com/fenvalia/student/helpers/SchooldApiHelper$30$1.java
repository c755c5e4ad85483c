package com.fenvalia.student.helpers;

import com.fenvalia.student.events.UserFieldUpdatedEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$30$1 extends ResponseCallback {
   /**
    * userFields, fieldName and updatedFields are read from the parent at the moment the event is
    * built.
    */
   private SchooldApiHelper$30 parent;

   SchooldApiHelper$30$1(SchooldApiHelper$30 parent) {
      this.parent = parent;
   }

   @Override
   public void failure(RetrofitError error) {
      Timber.d("RetrofitError while getting updated user field!", new Object[]{error.getMessage()});
      this.parent.helper.bus.post(new UserFieldUpdatedEvent(error, this.parent.userFields));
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
         Timber.d("IOException while creating new user!", new Object[]{e});
         // Routing through failure keeps a single path for error events, with the read error
         // wrapped as a network error for the response URL.
         failure(RetrofitError.networkError(response.getUrl(), e));
         return;
      }

      // A read error is reported as a failure; only a fully read body reaches saveUser.
      Timber.v(responseText);
      this.parent.helper.userHelper.saveUser(responseText);
      this.parent.helper.bus.post(new UserFieldUpdatedEvent(this.parent.helper.userHelper.getUser(), this.parent.userFields, this.parent.fieldName, this.parent.updatedFields));
   }
}
