package com.fenvalia.student.helpers;

import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.events.DeepLinkFailureEvent;
import com.fenvalia.student.events.FilteredSchoolListEvent;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SchoolListReadyEvent;
import com.fenvalia.student.model.base.CardObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Response callback for a schools-by-major request. Parsing, retry and cleanup use 3, but the
 * deep-link checks compare a() with 4, the same value passed to DeepLinkCallbackEvent.
 */
class SchooldApiHelper$6 extends ResponseCallback {

	private boolean deepLinkRequested;
	private String csaId;
	private QueryBackup backup;
	private SchooldApiHelper helper;

	/**
	 * backup is passed on only to offerTryAgainRetry on failure.
	 */
	SchooldApiHelper$6(SchooldApiHelper helper, boolean z, String str, QueryBackup queryBackup) {
		this.helper = helper;
		deepLinkRequested = z;
		csaId = str;
		backup = queryBackup;
	}

	@Override
	public void failure(RetrofitError error) {
		Timber.d("UhOh Retrofit error in schoolCardsByMajor");
		this.helper.bus.post(new ListLoaderHideEvent());
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingMajorCards = false;
		// isFetchingMajorCards is false by the time the retry is offered.
		this.helper.offerTryAgainRetry(3, error, backup);
	}

	/**
	 * Builds cards from the body and posts a single list event. An IO or JSON error posts no list
	 * but still reaches the progress stop and cleanup below.
	 */
	@Override
	public void success(Response response) {
		this.helper.bus.post(new ListLoaderHideEvent());
		ArrayList<CardObject> schoolCardModels = new ArrayList<CardObject>();
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(response.getBody().in()));
			// Parsing is evaluated first and always fills schoolCardModels. The failure branch
			// runs only when it returns false, e() is true and a() is 4.
			if (this.helper.parseAndConstructCards(schoolCardModels, "", bufferedReader, 3) || !this.helper.deepLinkHelper.hasDeepLink() || this.helper.deepLinkHelper.getDeepLinkId() != 4) {
				if (deepLinkRequested) {
					// The callback event is posted only when the pending deep link's b() equals
					// csaId. Every other requested list goes out as SchoolListReadyEvent with code
					// 1.
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getPath().equals(csaId)) {
						Timber.d("Sending a MAJORS DeepLinkCallbackEvent");
						this.helper.bus.post(new DeepLinkCallbackEvent(schoolCardModels, 4, csaId, this.helper.schoolsListTitle));
					} else {
						Timber.d("Sending a MAJORS SchoolListReadyEvent");
						this.helper.bus.post(new SchoolListReadyEvent(schoolCardModels, 1, csaId, this.helper.schoolsListTitle));
					}
				} else {
					this.helper.bus.post(new FilteredSchoolListEvent(schoolCardModels));
				}
				try {
					bufferedReader.close();
				} catch (IOException e) {
					Timber.d("Can't close buffered stream.", e);
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 4) {
						this.helper.deepLinkHelper.clear();
					}
				}
			} else {
				// This branch returns without the final progress stop or handleRetryCleanup(3), so
				// the fetching flag has to be cleared here.
				this.helper.deepLinkHelper.clear();
				this.helper.bus.post(new DeepLinkFailureEvent(this.helper.context.getString(2131165591)));
				this.helper.isFetchingMajorCards = false;
				try {
					bufferedReader.close();
					return;
				} catch (IOException e) {
					Timber.d("Can't close buffered stream.", e);
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 4) {
						this.helper.deepLinkHelper.clear();
					}
					return;
				}
			}
		} catch (IOException e) {
			Timber.d("IOException", e);
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 4) {
				this.helper.deepLinkHelper.clear();
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e2) {
					Timber.d("Can't close buffered stream.", e2);
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 4) {
						this.helper.deepLinkHelper.clear();
					}
				}
			}
		} catch (JSONException e3) {
			Timber.d("We have a JSONException when trying to fetch Major cards!", e3);
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 4) {
				this.helper.deepLinkHelper.clear();
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e4) {
					Timber.d("Can't close buffered stream.", e4);
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 4) {
						this.helper.deepLinkHelper.clear();
					}
				}
			}
		} catch (Throwable th) {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException iOException) {
					Timber.d("Can't close buffered stream.", iOException);
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 4) {
						this.helper.deepLinkHelper.clear();
					}
				}
			}
			throw th;
		}
		// Skipped only by the deep-link failure branch's early return.
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingMajorCards = false;
		this.helper.handleRetryCleanup(3);
	}
}
