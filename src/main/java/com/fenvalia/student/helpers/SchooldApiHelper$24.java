/*
 * Handles the reply to a create-user request. On success the whole body is read into text for
 * logging, the provider is removed from the request body, and the user is logged in with that same
 * body and progress flag. On failure the error is only logged. Every path ends by posting a
 * ProgressStopEvent when showProgress is true.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.api.bodies.CustomApiUserPostBody;
import com.fenvalia.student.events.ProgressStopEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$24 extends ResponseCallback {
   private CustomApiUserPostBody body;
   private SchooldApiHelper helper;
   private boolean showProgress;

   SchooldApiHelper$24(SchooldApiHelper helper, CustomApiUserPostBody body, boolean showProgress) {
      this.helper = helper;
      this.body = body;
      this.showProgress = showProgress;
   }

   @Override
   public void failure(RetrofitError error) {
      Timber.d("RetrofitError while creating new user!", new Object[]{error.getMessage()});
      if(this.showProgress) {
         this.helper.bus.post(new ProgressStopEvent());
      }
   }

   @Override
   public void success(Response response) {
      String responseText = "";
      // A null response skips both reading and login, but the progress indicator is still stopped
      // below.
      if(response != null) {
         try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));

            while(true) {
               String line = reader.readLine();
               if(line == null) {
                  break;
               }

               responseText = responseText + line + "\n";
            }

            Timber.d("Got new user!", new Object[]{responseText});
            // removeProvider runs before loginUser because the same body object is handed to the
            // login request.
            this.body.removeProvider();
            this.helper.loginUser(this.showProgress, this.body);
         } catch (IOException e) {
            Timber.d("IOException while creating new user!", new Object[]{e});
         }
      }

      // This runs after a read error too, because the catch above only logs.
      if(this.showProgress) {
         this.helper.bus.post(new ProgressStopEvent());
      }
   }
}
