package com.fenvalia.student.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.model.base.CardObject;

import java.util.List;

/**
 * Service to index items with Google App Indexing
 * Uses Threading for all indexing operations
 */

public class AppIndexingService extends Service {
    GoogleApiClient apiClient;
    /**
     * Bound clients reach this instance through the binder's getService().
     */
    private final IBinder binder = new AppIndexingService$SchooldBinder(this);
    private Handler handler = new Handler();

    public AppIndexingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart this service after killing it. Indexing work comes through
        // the bound instance, not through start intents.
        return START_NOT_STICKY;
    }

    /**
     * Takes the google api client of the location helper and asks the helper to connect it
     * @param locationHelper
     */
    public final void attachClient(LocationHelper locationHelper) {
        // Only the first helper's client is kept. Later calls reuse it even when passed a
        // different helper.
        if (apiClient == null) {
            apiClient = locationHelper.getClient();
        }
        if (apiClient != null && !apiClient.isConnected() &&
                !apiClient.isConnecting()) {
            locationHelper.connectClient();
        }
    }

    /**
     * starts a thread to index a list of items
     * @param items
     */
    public final void startIndexing(List<CardObject> items) {
        // Runs on its own low-priority thread. The thread copies the list, so later changes by the
        // caller do not affect this run.
        new AppIndexingService$StartIndexingThread(this, items).start();
    }

    /**
     *
     * @return whether or not we have an API client
     */
    public final boolean hasClient() {
        return apiClient != null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
