package com.fenvalia.student.helpers;

import com.fenvalia.student.events.UserFieldUpdatedEvent;

import java.util.HashMap;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$30 extends ResponseCallback {
   /**
    * These fields are package-visible and final so that the nested callback can read them when it
    * posts its event.
    */
   final String fieldName;
   final SchooldApiHelper helper;
   final HashMap updatedFields;
   final HashMap userFields;

   SchooldApiHelper$30(SchooldApiHelper helper, HashMap userFields, String fieldName, HashMap updatedFields) {
      this.helper = helper;
      this.userFields = userFields;
      this.fieldName = fieldName;
      this.updatedFields = updatedFields;
   }

   @Override
   public void failure(RetrofitError error) {
      Timber.d("RetrofitError while updating user field!", new Object[]{error.getMessage()});
      this.helper.bus.post(new UserFieldUpdatedEvent(error, this.userFields));
   }

   @Override
   public void success(Response response) {
      // The fetch starts only after the update reply has arrived, so it always follows the update.
      this.helper.apiClient.getUser("android", "0.3.4", this.helper.userHelper.getUser().getSessionToken(), new SchooldApiHelper$30$1(this));
   }
}
