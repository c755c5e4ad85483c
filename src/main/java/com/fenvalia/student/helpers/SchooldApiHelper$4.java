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
 * Response callback for a schools-by-CSA-id request. The value 1 used for parsing, retry and
 * cleanup is also the value compared with deepLinkHelper.a() below.
 */
class SchooldApiHelper$4 extends ResponseCallback {

	private boolean deepLinkRequested;
	private String csaId;
	private QueryBackup backup;
	private SchooldApiHelper helper;

	/**
	 * backup is used only to hand back to offerTryAgainRetry when the request fails.
	 */
	SchooldApiHelper$4(SchooldApiHelper helper, boolean z, String str, QueryBackup queryBackup) {
		this.helper = helper;
		deepLinkRequested = z;
		csaId = str;
		backup = queryBackup;
	}

	@Override
	public void failure(RetrofitError error) {
		Timber.d("UhOh Retrofit error when trying to get schools for a CSA Id");
		this.helper.bus.post(new ListLoaderHideEvent());
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingCsaCards = false;
		// isFetchingCsaCards is already false when the retry is offered.
		this.helper.offerTryAgainRetry(1, error, backup);
	}

	/**
	 * Parses the body into cards and posts one list event. On an IO or JSON error no list event is
	 * posted, but progress is still stopped and retry state cleaned up at the end.
	 */
	@Override
	public void success(Response response) {
		this.helper.bus.post(new ListLoaderHideEvent());
		ArrayList<CardObject> schoolCardModels = new ArrayList<CardObject>();
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(response.getBody().in()));
			// Parsing is the first operand, so it always runs and fills schoolCardModels. The
			// failure branch is taken only when parsing returns false while e() is true and a() is
			// 1.
			if (this.helper.parseAndConstructCards(schoolCardModels, "", bufferedReader, 1) || !this.helper.deepLinkHelper.hasDeepLink() || this.helper.deepLinkHelper.getDeepLinkId() != 1) {
				if (deepLinkRequested) {
					// A deep-link callback is posted only when the pending deep link matches this
					// csaId. Otherwise a requested list goes out as SchoolListReadyEvent with code
					// 17.
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getPath().equals(csaId)) {
						this.helper.bus.post(new DeepLinkCallbackEvent(schoolCardModels, 1, csaId, this.helper.schoolsListTitle));
					} else {
						this.helper.bus.post(new SchoolListReadyEvent(schoolCardModels, 17, csaId, this.helper.schoolsListTitle));
					}
				} else {
					this.helper.bus.post(new FilteredSchoolListEvent(schoolCardModels));
				}
				try {
					bufferedReader.close();
				} catch (IOException e) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 1) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e);
				}
			} else {
				// This branch returns early and skips the progress stop and retry cleanup at the
				// end, so the fetching flag is cleared here.
				this.helper.deepLinkHelper.clear();
				this.helper.bus.post(new DeepLinkFailureEvent(this.helper.context.getString(2131165589)));
				this.helper.isFetchingCsaCards = false;
				try {
					bufferedReader.close();
					return;
				} catch (IOException e) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 1) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e);
					return;
				}
			}
		} catch (IOException e) {
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 1) {
				this.helper.deepLinkHelper.clear();
			}
			Timber.d("IOException", e);
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e2) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 1) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", e2);
				}
			}
		} catch (JSONException e3) {
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 1) {
				this.helper.deepLinkHelper.clear();
			}
			Timber.d("We have a JSONException when trying to fetch Curated cards!", e3);
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e4) {
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 1) {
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
					if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 1) {
						this.helper.deepLinkHelper.clear();
					}
					Timber.d("Can't close buffered stream.", iOException);
				}
			}
			throw th;
		}
		// Reached after a posted list or a caught IO or JSON error, never after the failure branch
		// above.
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.isFetchingCsaCards = false;
		this.helper.handleRetryCleanup(1);
	}
}
