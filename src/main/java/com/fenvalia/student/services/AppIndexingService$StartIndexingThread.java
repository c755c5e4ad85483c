/*
 * Thread that walks a list of cards and starts an App Indexing view action for each card whose
 * type maps to a URI, with one start callback class per kind of target. Each callback ends its
 * action once start succeeds, so every view is opened and closed without further calls from this
 * thread. The list is copied when the thread is created and is only read on the thread.
 */
package com.fenvalia.student.services;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class AppIndexingService$StartIndexingThread extends Thread {
   private List<CardObject> items;
   final AppIndexingService service;

   public AppIndexingService$StartIndexingThread(AppIndexingService service, List items) {
      this.items = new ArrayList<>();
      this.service = service;
      // Copying means later changes to the caller's list do not reach the loop, though the card
      // objects themselves are shared. A null list fails here with a NullPointerException.
      this.items.addAll(items);
      // The lowest priority, so indexing yields to other work.
      this.setPriority(Thread.MIN_PRIORITY);
   }

   @Override
   public void run() {
      super.run();
      // The client is checked once before the loop, and the callbacks read the field again when
      // their results arrive.
      if(this.service.apiClient == null) {
         Timber.d("Please attach Google Api Client first!");
      } else if(this.items != null && !this.items.isEmpty()) {
         Iterator<CardObject> iterator = this.items.iterator();

         while(iterator.hasNext()) {
            CardObject item = iterator.next();
            // an item without id or title is skipped
            if(TextUtils.isEmpty(item.getUniqueId()) || TextUtils.isEmpty(item.getTitle())) {
               continue;
            }
            String title;
            Uri uri;
            Action action;
            // Types 0 and 8 share the schools URI. Types with no case fall out of the switch and
            // are not indexed.
            switch(item.getCardType()) {
            case 0:
            case 8:
               title = item.getTitle();
               // The id becomes a single path segment: for example, id 42 is appended as the last
               // segment of the schools URI.
               uri = Constants.getSchoolsUri().buildUpon().appendPath("" + item.getUniqueId()).build();
               action = Action.newAction("http://schema.org/ViewAction", title, uri);
               AppIndex.AppIndexApi.start(this.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingThread$1(this, title, uri));
               break;
            case 1:
               title = item.getTitle();
               uri = Constants.getMajorsUri().buildUpon().appendPath("" + item.getUniqueId()).build();
               action = Action.newAction("http://schema.org/ViewAction", title, uri);
               AppIndex.AppIndexApi.start(this.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingThread$2(this, title, uri));
               break;
            case 6:
               title = item.getTitle();
               uri = Constants.getCuratedUri().buildUpon().appendPath("" + item.getUniqueId()).build();
               action = Action.newAction("http://schema.org/ViewAction", title, uri);
               // Curated cards use the fifth callback class and occupations the third, so the
               // class numbers do not follow the order of the cases.
               AppIndex.AppIndexApi.start(this.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingThread$5(this, title, uri));
               break;
            case 9:
               title = item.getTitle();
               uri = Constants.getOccupationsUri().buildUpon().appendPath("" + item.getUniqueId()).build();
               action = Action.newAction("http://schema.org/ViewAction", title, uri);
               AppIndex.AppIndexApi.start(this.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingThread$3(this, title, uri));
               break;
            case 17:
               title = item.getTitle();
               uri = Constants.getLocationsUri().buildUpon().appendPath("" + item.getUniqueId()).build();
               action = Action.newAction("http://schema.org/ViewAction", title, uri);
               AppIndex.AppIndexApi.start(this.service.apiClient, action).setResultCallback(new AppIndexingService$StartIndexingThread$4(this, title, uri));
            }
         }
      }

   }
}
