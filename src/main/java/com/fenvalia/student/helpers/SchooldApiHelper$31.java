package com.fenvalia.student.helpers;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvalia.student.events.CommonErrorEvent;
import com.fenvalia.student.model.FacebookData;

import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

class SchooldApiHelper$31 implements GraphRequest.GraphJSONObjectCallback {
   private SchooldApiHelper helper;

   SchooldApiHelper$31(SchooldApiHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void onCompleted(JSONObject result, GraphResponse response) {
      if(result != null) {
         JsonParser parser = SchooldApiHelper.PARSER;
         // The org.json result is turned back into text and parsed again, so that it becomes a
         // Gson tree.
         JsonObject profile = parser.parse(result.toString()).getAsJsonObject();
         // fb_profile is put in first, so a key of the same name from updateFacebookData would
         // replace it.
         HashMap fields = new HashMap<>();
         fields.put("fb_profile", profile);
         this.helper.userHelper.getUser().setFacebookData(new FacebookData(profile));
         fields.putAll(this.helper.userHelper.getUser().updateFacebookData());
         this.helper.updateUserField(fields, null, null);
      } else if(response.getError() != null) {
         this.helper.bus.post(new CommonErrorEvent("Facebook", response.getError().getErrorCode(), response.getError().getErrorType()));
         // Categories not listed fall to default and are not logged, but the error event above has
         // already been posted.
         switch(response.getError().getCategory()) {
            case LOGIN_RECOVERABLE:
               Timber.v("Authentication Error: " + response.getError());
               break;
            case TRANSIENT:
               Timber.v("Transient Error: " + response.getError());
               break;
            case OTHER:
               Timber.v("Other Error: " + response.getError());
               break;
            default:
               break;
         }
      } else {
         Timber.d("Something went really wrong.");
      }
   }
}
