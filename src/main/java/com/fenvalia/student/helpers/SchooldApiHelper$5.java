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
 * Response callback for a curated schools request. The value 2 is used for parsing, retry and
 * cleanup, and it is also the value compared with deepLinkHelper.a() below.
 */
class SchooldApiHelper$5 extends ResponseCallback {

	private boolean deepLinkRequested;
	private String csaId;
	private QueryBackup backup;
	private SchooldApiHelper helper;

	/**
	 * backup is kept only so a failed request can be offered again through offerTryAgainRetry.
	 */
	SchooldApiHelper$5(SchooldApiHelper helper, boolean z, String str, QueryBackup queryBackup) {
		this.helper = helper;
		deepLinkRequested = z;
		csaId = str;
		backup = queryBackup;
	}

	@Override
	public void failure(RetrofitError error) {
		Timber.d("UhOh Retrofit error for curated schools!");
		this.helper.bus.post(new ListLoaderHideEvent());
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingCuratedCards = false;
		// isFetchingCuratedCards is cleared before the retry is offered.
		this.helper.offerTryAgainRetry(2, error, backup);
	}

	/**
	 * Turns the body into cards and posts exactly one list event when parsing succeeds. IO and
	 * JSON errors post none, but they still fall through to the progress stop and cleanup.
	 */
	@Override
	public void success(Response response) {
		this.helper.bus.post(new ListLoaderHideEvent());
		ArrayList<CardObject> schoolCardModels = new ArrayList<CardObject>();
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(response.getBody().in()));
			// parseAndConstructCards always runs first. The deep-link failure branch is taken only
			// if it returns false while e() is true and a() equals 2.
			if (this.helper.parseAndConstructCards(schoolCardModels, "", bufferedReader, 2) || !this.helper.deepLinkHelper.hasDeepLink() || this.helper.deepLinkHelper.getDeepLinkId() != 2) {
				if (deepLinkRequested) {
					// The callback event is posted only for a pending deep link whose b() equals
					// this csaId. Other requested lists are posted as ready lists with code 6.
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getPath().equals(csaId)) {
						Timber.d("Sending a CURATED DeepLinkCallbackEvent");
						this.helper.bus.post(new DeepLinkCallbackEvent(schoolCardModels, 2, csaId, this.helper.schoolsListTitle));
					} else {
						Timber.d("Sending a CURATED SchoolListReadyEvent");
						this.helper.bus.post(new SchoolListReadyEvent(schoolCardModels, 6, csaId, this.helper.schoolsListTitle));
					}
				} else {
					this.helper.bus.post(new FilteredSchoolListEvent(schoolCardModels));
				}
				try {
					bufferedReader.close();
				} catch (IOException e) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 2) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e);
				}
			} else {
				// The early return in this branch skips the final progress stop and
				// handleRetryCleanup, which is why the fetching flag is reset here.
				this.helper.deepLinkHelper.clear();
				this.helper.bus.post(new DeepLinkFailureEvent(this.helper.context.getString(2131165590)));
				this.helper.isFetchingCuratedCards = false;
				try {
					bufferedReader.close();
					return;
				} catch (IOException e) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 2) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e);
					return;
				}
			}
		} catch (IOException e) {
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 2) {
				this.helper.deepLinkHelper.clear();
			}
			Timber.d("IOException", e);
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e2) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 2) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e2);
				}
			}
		} catch (JSONException e3) {
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 2) {
				this.helper.deepLinkHelper.clear();
			}
			Timber.d("We have a JSONException when trying to fetch Curated cards!", e3);
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e4) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 2) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e4);
				}
			}
		} catch (Throwable th) {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException iOException) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 2) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", iOException);
				}
			}
			throw th;
		}
		// Not reached from the deep-link failure branch, which has already returned.
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingCuratedCards = false;
		this.helper.handleRetryCleanup(2);
	}
}
