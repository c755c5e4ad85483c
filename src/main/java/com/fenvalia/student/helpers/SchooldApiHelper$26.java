package com.fenvalia.student.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvalia.student.events.NoPinnedSchoolsFromServer;
import com.fenvalia.student.events.PinnedSchoolListReadyEvent;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$26 extends ResponseCallback {
   private SchooldApiHelper helper;

   SchooldApiHelper$26(SchooldApiHelper helper) {
      this.helper = helper;
   }

   @Override
   public void failure(RetrofitError error) {
      Timber.d("RetrofitError while getting pinned schools!", new Object[]{error.getMessage()});
   }

   @Override
   public void success(Response response) {
      String responseText = "";

      // A read error is logged and the reply is dropped, as in failure().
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
         Timber.d("IOException while getting pinned schools!", new Object[]{e});
         return;
      }

      Timber.v(responseText);
      JsonParser parser = SchooldApiHelper.PARSER;
      JsonObject responseObject = parser.parse(responseText).getAsJsonObject();
      // Keys come from getId, so two entries with the same id leave only the later one in the map.
      HashMap<Integer, FavoriteSchoolHolder> schools = new HashMap<>();
      // Without a schools member, the schools stored earlier stay in place and no ready event is
      // posted.
      if(responseObject != null && responseObject.has("schools")) {
         JsonArray schoolArray = responseObject.get("schools").getAsJsonArray();

         for(int i = 0; i < schoolArray.size(); i++) {
            FavoriteSchoolHolder holder = new FavoriteSchoolHolder(schoolArray.get(i).getAsJsonObject());
            schools.put(holder.getId(), holder);
         }

         User.setMySchools(schools);
         this.helper.bus.post(new PinnedSchoolListReadyEvent(schools));
      }

      // This check reads User.getMySchools, not the local map. It therefore also runs when the
      // reply had no schools member, and then it uses whatever was stored before.
      if(this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 5) {
         if(User.getMySchools().size() > 0) {
            this.helper.getPinnedSchoolCards(true, true, User.getMySchools(), -1);
         } else {
            this.helper.bus.post(new NoPinnedSchoolsFromServer());
            Timber.d("Posting no pinned school event from server");
         }
      }
   }
}
