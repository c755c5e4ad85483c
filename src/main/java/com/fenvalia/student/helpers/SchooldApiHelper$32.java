package com.fenvalia.student.helpers;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;
import com.fenvalia.student.model.TwitterData;

import java.util.HashMap;

class SchooldApiHelper$32 extends Callback<User> {
   private SchooldApiHelper helper;

   SchooldApiHelper$32(SchooldApiHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void failure(TwitterException exception) {
   }

   @Override
   public final void success(Result<User> result) {
      HashMap fields = new HashMap<>();
      // A key of the same name from updateTwitterData would replace this entry.
      fields.put("twitter_profile", result.data);
      this.helper.userHelper.getUser().setTwitterData(new TwitterData(result.data));
      fields.putAll(this.helper.userHelper.getUser().updateTwitterData());
      this.helper.updateUserField(fields, null, null);
   }
}
