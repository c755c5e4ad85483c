/*
 * Thread that records up to three view actions for one school profile with the App Indexing API:
 * the selected major, the school paired with that major, and the school alone. The major and
 * combined steps run only when a CIP code was passed in. Each start call gets its own callback
 * that ends the same action once start succeeds, so each view is opened and closed without further
 * work here.
 */
package com.fenvalia.student.services;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.fenvalia.student.model.gson.CipCode;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.utils.Constants;

import timber.log.Timber;

public class AppIndexingService$StartIndexingSchoolProfileData extends Thread {
   private CipCode cipCode;
   private School school;
   final AppIndexingService service;

   public AppIndexingService$StartIndexingSchoolProfileData(AppIndexingService service, School school, CipCode cipCode) {
      this.service = service;
      this.school = school;
      this.cipCode = cipCode;
      // The lowest priority, so indexing yields to other work.
      this.setPriority(Thread.MIN_PRIORITY);
   }

   @Override
   public void run() {
      // Thread.run without a Runnable does nothing, so all the work below runs on this thread.
      super.run();
      Timber.d("Running school profile data thread!!!");
      // Nothing is indexed without a client, and a null school also ends the run without a log.
      if(this.service.apiClient == null) {
         Timber.d("Please attach Google Api Client first!");
      } else if(this.school != null) {
         try {
            if(this.cipCode != null) {
               String title;
               // The alias wins when it is not empty. Otherwise the plain title is used, and an
               // empty one skips the major action below.
               if(!TextUtils.isEmpty(this.cipCode.getAlias())) {
                  title = this.cipCode.getAlias();
               } else {
                  title = this.cipCode.getTitle();
               }

               Uri majorUri = Constants.getMajorsUri().buildUpon().appendPath(this.cipCode.getCipCode()).build();
               if(!TextUtils.isEmpty(title)) {
                  Action majorAction = Action.newAction("http://schema.org/ViewAction", title, majorUri);
                  AppIndex.AppIndexApi.start(this.service.apiClient, majorAction).setResultCallback(new AppIndexingService$StartIndexingSchoolProfileData$1(this, title, majorUri));
               }

               String comboTitle = this.school.getName() + " - " + title;
               // Example: a school named North College with the alias Biology gives the title
               // North College - Biology. Its URI is the schools URI plus the school id as a path
               // segment, with the CIP code as the major query parameter.
               Uri comboUri = Constants.getSchoolsUri().buildUpon().appendPath("" + this.school.getIdIpeds()).appendQueryParameter("major", this.cipCode.getCipCode()).build();
               if(!TextUtils.isEmpty(comboTitle)) {
                  Action comboAction = Action.newAction("http://schema.org/ViewAction", comboTitle, comboUri);
                  AppIndex.AppIndexApi.start(this.service.apiClient, comboAction).setResultCallback(new AppIndexingService$StartIndexingSchoolProfileData$2(this, comboTitle, comboUri));
               }
            }

            String schoolTitle = this.school.getName();
            // The school id is turned into a string by concatenation before it becomes the single
            // path segment.
            Uri schoolUri = Constants.getSchoolsUri().buildUpon().appendPath("" + this.school.getIdIpeds()).build();
            if(!TextUtils.isEmpty(schoolTitle)) {
               Action schoolAction = Action.newAction("http://schema.org/ViewAction", schoolTitle, schoolUri);
               AppIndex.AppIndexApi.start(this.service.apiClient, schoolAction).setResultCallback(new AppIndexingService$StartIndexingSchoolProfileData$3(this, schoolTitle, schoolUri));
            }

         } catch (Exception e) {
            // Any exception stops the remaining steps, while actions already started keep their
            // callbacks.
            e.printStackTrace();
         }
      }
   }
}
