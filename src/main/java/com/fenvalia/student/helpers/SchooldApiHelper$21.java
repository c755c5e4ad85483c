/*
 * Handles the response for one scholarship's details, both for normal navigation and for deep
 * links. The body is read, checked for a scholarshipId, mapped with Gson into a
 * ScholarshipItemCard, cached through the helper and posted. A pending deep link whose path equals
 * schoolId gets a DeepLinkCallbackEvent; any other request gets a
 * SingularScholarshipDetailReadyEvent. The helper's isFetchingScholarshipDetail flag is cleared on
 * each path handled here, and a failed request goes to the helper's try-again flow with the saved
 * QueryBackup.
 */
package com.fenvalia.student.helpers;

import com.google.gson.Gson;
import com.fenvalia.student.R;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.events.DeepLinkFailureEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SingularScholarshipDetailReadyEvent;
import com.fenvalia.student.model.base.ScholarshipCardObject;
import com.fenvalia.student.model.gson.ScholarshipItemCard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Callback for the details of a single scholarship, also used when a deep link enters the app.
 */
class SchooldApiHelper$21 extends ResponseCallback {
	private SchooldApiHelper helper;
	/**
	 * Requested id, compared with the deep link path to choose which event is posted.
	 */
	private String schoolId;
	private QueryBackup backup;

	SchooldApiHelper$21(SchooldApiHelper helper, String schoolId, QueryBackup backup) {
		super();
		this.helper = helper;
		this.schoolId = schoolId;
		this.backup = backup;
	}

	@Override
	public void failure(RetrofitError error) {

		// The flag is cleared first, then progress is stopped and a retry is offered with 12, the
		// same value success passes to handleRetryCleanup.
		helper.isFetchingScholarshipDetail = false;

		helper.bus.post(new ProgressStopEvent());

		helper.offerTryAgainRetry(12, error, backup);
	}

	@Override
	public void success(Response response) {

		try {
			BufferedReader reader =
					new BufferedReader(new InputStreamReader(response.getBody().in()));

			String jsonBody = "";
			String line;
			while ((line = reader.readLine()) != null) {
				// A newline is kept after each line; the JSON parses the same either way.
				jsonBody += line + "\n";
			}

			try {
				// org.json is used only to check for the id before the full Gson mapping below.
				JSONObject jObject = new JSONObject(jsonBody);

				// isNull is true when the key is missing or holds JSON null; the failure message
				// is posted and the method returns, skipping ProgressStopEvent and retry cleanup.
				if (jObject.isNull("scholarshipId")) {
					helper.bus.post(
							new DeepLinkFailureEvent(
									helper.context.getString(R.string.deep_link_failure_no_scholarship)));
					helper.isFetchingScholarshipDetail = false;
					return;
				}
			} catch (JSONException e) {
				// A body that can't be parsed is reported with the same no-scholarship message as
				// a missing id.
				helper.bus.post(
						new DeepLinkFailureEvent(
								helper.context.getString(R.string.deep_link_failure_no_scholarship)));
				helper.isFetchingScholarshipDetail = false;
				e.printStackTrace();
				return;
			}

			ScholarshipItemCard scholarship = new Gson().fromJson(jsonBody, ScholarshipItemCard.class);

			// Blank fields are filled using the helper's context before the card is built.
			scholarship.processBlankFields(helper.context);

			ScholarshipCardObject singleCard = new ScholarshipCardObject();

			singleCard.attachResult(scholarship);

			// This will be used to set the title of the page
			if (scholarship != null && scholarship.getScholarshipName() != null) {
				singleCard.setPageTitle(scholarship.getScholarshipName());
			}

			// Only a pending deep link whose path equals schoolId gets the deep link event. Both
			// branches cache the result first.
			if (helper.deepLinkHelper.hasDeepLink()
					&& helper.deepLinkHelper.getPath().equals(schoolId)) {
				Timber.d("Sending a SCHOLARSHIP DeepLinkCallbackEvent!!");
				helper.cacheSingleScholarshipInfo(scholarship);
				helper.bus.post(new DeepLinkCallbackEvent(scholarship));
			} else {
				Timber.d("Sending a Singular scholarship ready event");
				helper.cacheSingleScholarshipInfo(scholarship);
				helper.bus.post(new SingularScholarshipDetailReadyEvent(scholarship));
			}

			helper.isFetchingScholarshipDetail = false;
		} catch (IOException e) {

			// If we couldn't perform the callback we should reset the deep link helper
			if (helper.deepLinkHelper.hasDeepLink()
					&& helper.deepLinkHelper.getDeepLinkId() == 10) {
				helper.deepLinkHelper.clear();
			}

			Timber.d("IOException while getting scholarship details!", e);
			helper.isFetchingScholarshipDetail = false;
		}

		// Reached after success and after an IOException, so progress stops and retry cleanup for
		// 12 runs either way; the early returns above skip both.
		helper.bus.post(new ProgressStopEvent());
		helper.isFetchingScholarshipDetail = false;

		// Handle Retry cleanup
		helper.handleRetryCleanup(12);
	}
}
