/*
 * Runs LocationHelper.autocompletePlaces for one query on a background thread, with null bounds
 * and filter, because that method blocks while waiting for Places predictions.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.os.AsyncTask;

class LocationHelper$3 extends AsyncTask<Void, Void, Void> {
	private LocationHelper helper;
	private CharSequence sequence;
	private Context context;

	LocationHelper$3(LocationHelper helper, CharSequence sequence, Context context) {
		this.helper = helper;
		this.sequence = sequence;
		this.context = context;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		helper.autocompletePlaces(sequence, null, context, null);
		return null;
	}
}
