/*
 * Builds a share message for a school or list. The response JSON supplies subject and message
 * templates, whose {{url}} and {{name}} placeholders are filled from the values given at
 * construction, and an ACTION_SEND chooser is then started on the stored Context. A failed request
 * posts ProgressStopEvent and then either a network-down event or BrokenApiEvent.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.ProgressStopEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Callback for the school list share data; opens a share chooser with the returned text
 */
class SchooldApiHelper$20 extends ResponseCallback {
	private SchooldApiHelper helper;
	private String schoolName;
	private String url;
	/**
	 * Request parameters, used here only to check for a "curated" value that decides how the name
	 * is quoted.
	 */
	private HashMap params;
	private Context context;

	SchooldApiHelper$20(SchooldApiHelper helper, String schoolName, String url,
			HashMap params, Context context) {
		super();
		this.helper = helper;
		this.schoolName = schoolName;
		this.url = url;
		this.params = params;
		this.context = context;
	}

	@Override
	public void failure(RetrofitError error) {

		helper.bus.post(new ProgressStopEvent());

		// Network errors map to NetworkChangeEvent(false); every other error posts BrokenApiEvent.
		if (error.isNetworkError()) {
			helper.bus.post(new NetworkChangeEvent(false));
		} else {
			helper.bus.post(new BrokenApiEvent());
		}
	}

	@Override
	public void success(Response response) {

		// Lines are joined with no separator, so line breaks in the body are dropped before
		// parsing.
		String jsonBody = "";
		try {

			BufferedReader reader =
					new BufferedReader(new InputStreamReader(response.getBody().in()));

			String line;
			while ((line = reader.readLine()) != null) {
				jsonBody += line;
			}

			JsonParser parser = new JsonParser();
			// If the top-level JSON is not an object, or "subject" or "message" is missing, the
			// cast or getAsString throws and the generic catch posts BrokenApiEvent.
			JsonObject obj = (JsonObject) parser.parse(jsonBody);

			String subject = obj.get("subject").getAsString();
			String message = obj.get("message").getAsString();

			// The templates are read before this check, so a bad body still reports a broken API;
			// with an empty name or url the method returns without posting anything.
			if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(url)) {
				Timber.d("Sharing could not be performed");
				return;
			}

			subject = subject.replaceAll("\\{\\{url\\}\\}", url);
			message = message.replaceAll("\\{\\{url\\}\\}", url);

			// Curated lists get their name wrapped in quotes
			if (!params.containsValue("curated")) {
				subject = subject.replaceAll("\\{\\{name\\}\\}", schoolName);
				message = message.replaceAll("\\{\\{name\\}\\}", schoolName);
			} else {
				subject = subject.replaceAll("\\{\\{name\\}\\}", "\"" + schoolName + "\"");
				message = message.replaceAll("\\{\\{name\\}\\}", "\"" + schoolName + "\"");
			}

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			sendIntent.putExtra(Intent.EXTRA_TEXT, message);

			// The chooser is started from the stored context; success posts no progress event
			// here.
			context.startActivity(Intent.createChooser(sendIntent, "Share link!"));
		} catch (UnsupportedEncodingException e) {
			// Encoding and IO errors are only logged; only other exceptions also post
			// BrokenApiEvent.
			Timber.d("Encoding exception while trying to get share data for school lists" +
					e.getMessage());
		} catch (IOException e) {
			Timber.d("IO exception while trying to get share data for school lists" +
					e.getMessage());
		} catch (Exception e) {
			Timber.d("Something else went wrong while trying to get share data for school lists" +
					e.getMessage());
			helper.bus.post(new BrokenApiEvent());
		}
	}
}
