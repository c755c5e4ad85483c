/*
 * Thread that disconnects the service's shared API client away from the calling thread. The field
 * stays set afterwards, so hasClient still returns true.
 */
package com.fenvalia.student.services;

import timber.log.Timber;

public class AppIndexingService$StopIndexingThread extends Thread {
   private AppIndexingService service;

   public AppIndexingService$StopIndexingThread(AppIndexingService service) {
      this.service = service;
   }

   @Override
   public void run() {
      super.run();
      if(this.service.apiClient == null) {
         Timber.d("Please attach Google Api Client first!");
      } else {
         this.service.apiClient.disconnect();
      }
   }
}
