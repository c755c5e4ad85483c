package com.fenvalia.student.helpers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvalia.student.api.bodies.CustomApiUserPostBody;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.UserAlreadyLinkedEvent;
import com.fenvalia.student.events.UserCreatedEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$25 extends ResponseCallback {
   private CustomApiUserPostBody body;
   private SchooldApiHelper helper;
   private boolean showProgress;

   SchooldApiHelper$25(SchooldApiHelper helper, CustomApiUserPostBody body, boolean showProgress) {
      this.helper = helper;
      this.body = body;
      this.showProgress = showProgress;
   }

   @Override
   public void failure(RetrofitError error) {
      // Errors without an HTTP response are reported as they are.
      if(error != null && error.getResponse() != null) {
         Timber.d("RetrofitError while loging user!", new Object[]{error.getMessage()});
         // A 404 hands off to createUser, which receives the same showProgress flag.
         if(error.getResponse().getStatus() == 404) {
            this.helper.createUser(this.showProgress, this.body);
         } else if(error.getResponse().getStatus() == 409) {
            this.helper.bus.post(new UserAlreadyLinkedEvent(this.body));
         } else {
            this.helper.bus.post(new UserCreatedEvent(null, error));
         }

         // Skipping 404 here keeps the progress indicator running while account creation
         // continues.
         if(error.getResponse().getStatus() != 404 && this.showProgress) {
            this.helper.bus.post(new ProgressStopEvent());
         }
      } else {
         this.helper.bus.post(new UserCreatedEvent(null, error));
         if(this.showProgress) {
            this.helper.bus.post(new ProgressStopEvent());
         }
      }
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

         Timber.d("User logged in: ", new Object[]{responseText});
         JsonParser parser = SchooldApiHelper.PARSER;
         JsonObject userObject = parser.parse(responseText).getAsJsonObject();
         // Example: a Twitter body with no session token gets provider twitter and the reply's
         // sessionToken, then calls loginUser again with that updated body. The else branch
         // handles bodies that already carry a token, and bodies that are not social.
         if(this.body.isSocialBody() && !this.body.hasSessionToken()) {
            if(this.body.isTwitterBody()) {
               this.body.setProvider(CustomApiUserPostBody.Provider.twitter.name());
            } else {
               this.body.setProvider(CustomApiUserPostBody.Provider.facebook.name());
            }

            this.body.setSessionToken(userObject.get("sessionToken").getAsString());
            this.helper.loginUser(this.showProgress, this.body);
         } else {
            // The reply is stored before the event is built, and the event passes
            // userHelper.getUser() rather than the parsed JSON object.
            this.helper.userHelper.saveUser(responseText);
            this.helper.fetchUserPinnedSchools();
            if(this.body.isTwitterBody()) {
               this.helper.handleTwitterVerification();
            } else if(this.body.isSocialBody()) {
               this.helper.makeMeRequest();
            } else {
               this.helper.bus.post(new UserCreatedEvent(this.helper.userHelper.getUser(), null));
            }
         }
      } catch (IOException e) {
         Timber.d("IOException while loging user!", new Object[]{e});
         // A body read error is wrapped as a network error for the response URL, so listeners
         // receive the same UserCreatedEvent shape as for request failures.
         this.helper.bus.post(new UserCreatedEvent(null, RetrofitError.networkError(response.getUrl(), e)));
      }

      // A success that starts a second login still stops progress here, once the first reply has
      // been handled.
      if(this.showProgress) {
         this.helper.bus.post(new ProgressStopEvent());
      }
   }
}
