/*
 * Binder handed to bound clients that returns the owning AppIndexingService, so callers can invoke
 * its methods directly.
 */
package com.fenvalia.student.services;

import android.os.Binder;

public class AppIndexingService$SchooldBinder extends Binder {
   private AppIndexingService service;

   public AppIndexingService$SchooldBinder(AppIndexingService service) {
      this.service = service;
   }

   public final AppIndexingService getService() {
      return this.service;
   }
}
