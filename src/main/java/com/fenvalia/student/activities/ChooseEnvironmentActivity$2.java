/*
 * Handles a tap on the second environment option. It stores envtype 1, resets the API service,
 * recovers a user from an older on-device store when the user helper has none, swaps in a new API
 * client, and then navigates on and finishes the chooser. It works entirely through the hosting
 * activity's injected fields and preferences, just as the other option handlers do.
 */
package com.fenvalia.student.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonElement;
import com.fenvalia.student.api.SchooldApiService;
import com.fenvalia.student.helpers.SchooldApiHelper;

import timber.log.Timber;

class ChooseEnvironmentActivity$2 implements View.OnClickListener {

    private ChooseEnvironmentActivity activity;

    ChooseEnvironmentActivity$2(ChooseEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The synchronous commit() means the stored type is already written when the API service
        // is reset just below.
        this.activity.preferences.edit().putInt("envtype", 1).commit();

        SchooldApiService.reset();

        if (this.activity.userHelper.getUser() == null) {
            try {
                Timber.d("User is empty, trying to restore old parse user");
                // Opening read-only fails with SQLiteException if the store does not exist; the
                // outer catch logs this and startup goes on with no restored user.
                SQLiteDatabase db = SQLiteDatabase.openDatabase(this.activity.getDatabasePath("ParseOfflineStore").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor c = null;
                try {
                    c = db.rawQuery("SELECT * FROM ParseObjects", null);
                    if (c != null && c.moveToFirst()) {
                        while (!c.isAfterLast()) {
                            // Only rows with className "_User" are used. Their JSON loses
                            // className, userLocation and the double-underscore bookkeeping keys
                            // before being saved and refreshed.
                            if (c.getString(c.getColumnIndex("className")).equals("_User")) {
                                JsonElement je = SchooldApiHelper.PARSER.parse(c.getString(c.getColumnIndex("json")));
                                je.getAsJsonObject().remove("className");
                                je.getAsJsonObject().remove("userLocation");
                                je.getAsJsonObject().remove("__complete");
                                je.getAsJsonObject().remove("__isDeletingEventually");
                                je.getAsJsonObject().remove("__operations");
                                this.activity.userHelper.saveUser(je.toString());
                                this.activity.userHelper.refreshUser();
                            }
                            c.moveToNext();
                        }
                    }
                } finally {
                    // The cursor is closed first, then the database, and both run even when a row
                    // throws while being parsed.
                    if (c != null) {
                        c.close();
                    }
                    db.close();
                }
            } catch (SQLiteException ex) {
                Timber.d("No old parse user to restore");
            }
        }

        this.activity.apiHelper.replaceSchooldClient();

        Uri data = this.activity.getIntent().getData();

        // A launch URI, for example a deep link, travels on to navigation; when the intent carries
        // no data, null is passed instead.
        if( data != null ) {
            this.activity.screenManager.navigateAfterLaunch(this.activity, data);
        } else {
            this.activity.screenManager.navigateAfterLaunch(this.activity, null);
        }

        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.activity.finish();
    }

}
