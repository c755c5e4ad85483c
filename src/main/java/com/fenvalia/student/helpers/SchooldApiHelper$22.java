/*
 * Handles the auth token response for the helper. On success it passes the user's email and full
 * name to the analytics library, stores the token on the user and posts TokenReadyEvent. It then
 * reruns at most one backup from tokenRetryList and one from tryAgainList, skipping the second if
 * usedQueries already contains it, and clears isAuthorizing. On failure with a pending deep link,
 * finished backups that match the link are removed from both lists under their locks so they
 * aren't rerun, and the deep link is cleared if any was removed. A network or broken-API event is
 * posted after that.
 */
package com.fenvalia.student.helpers;

import android.text.TextUtils;

import com.localytics.android.Localytics;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.TokenReadyEvent;
import com.fenvalia.student.utils.QueryBackupList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Callback for the SchooldApi auth token request. On success the token is stored and the most
 * recent backed up queries are run again.
 */
class SchooldApiHelper$22 extends ResponseCallback {
	/**
	 * Shared helper; its tokenRetryList, tryAgainList, their two locks, deepLinkHelper and
	 * isAuthorizing are the state this callback reads and changes.
	 */
	private SchooldApiHelper helper;

	SchooldApiHelper$22(SchooldApiHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void failure(RetrofitError error) {

		Timber.d("Call has failed.");

		// Only when a deep link is pending: a finished backup whose query matches the link path is
		// dropped from both lists. This keeps it from being retried.
		if (helper.deepLinkHelper.hasDeepLink()) {

			// Set by any removal in the switch; one match in either list is enough to clear the
			// deep link afterwards.
			boolean allowDeepLinkReset = false;

			// Drop the backed up query of the pending deep link so it isn't retried
			switch (helper.deepLinkHelper.getDeepLinkId()) {

				// Each case maps a deep link kind to a backup key and checks tokenRetryList, then
				// tryAgainList; for example, kind 2 uses key 2 and kind 0 uses key 6.
				case 2: {

					// The lock is held across containsKey, get and remove, so all three see the
					// same entry.
					synchronized (helper.tokenRetryLock) {
						if (helper.tokenRetryList.containsKey(2)) {
							QueryBackup storedBackup = helper.tokenRetryList.get(2);
							// A backup is removed only if it is non-null, isDone() and its query
							// equals the deep link path.
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching curated deep link " +
										"query in token retry list!!!");
								helper.tokenRetryList.remove(2);
								allowDeepLinkReset = true;
							}
						}
					}

					// tryAgainList has its own lock, taken only after the token retry lock is
					// released, so the two are never held together.
					synchronized (helper.tryAgainLock) {
						if (helper.tryAgainList.containsKey(2)) {
							QueryBackup storedBackup = helper.tryAgainList.get(2);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching curated deep link " +
										"query in try again list!!!");
								helper.tryAgainList.remove(2);
								allowDeepLinkReset = true;
							}
						}
					}
				} break;

				// Kind 1 uses key 1 and matches on the query.
				case 1: {

					synchronized (helper.tokenRetryLock) {
						if (helper.tokenRetryList.containsKey(1)) {
							QueryBackup storedBackup = helper.tokenRetryList.get(1);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching CSA deep link query in token retry list!!!");
								helper.tokenRetryList.remove(1);
								allowDeepLinkReset = true;
							}
						}
					}

					synchronized (helper.tryAgainLock) {
						if (helper.tryAgainList.containsKey(1)) {
							QueryBackup storedBackup = helper.tryAgainList.get(1);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching CSA deep link query in try again list!!!");
								helper.tryAgainList.remove(1);
								allowDeepLinkReset = true;
							}
						}
					}
				} break;

				// Kind 4 checks key 3 here, and kind 3 below checks key 4.
				case 4: {

					synchronized (helper.tokenRetryLock) {
						if (helper.tokenRetryList.containsKey(3)) {
							QueryBackup storedBackup = helper.tokenRetryList.get(3);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching major cip code deep link query in " +
										"token retry list!!!");
								helper.tokenRetryList.remove(3);
								allowDeepLinkReset = true;
							}
						}
					}

					synchronized (helper.tryAgainLock) {
						if (helper.tryAgainList.containsKey(3)) {
							QueryBackup storedBackup = helper.tryAgainList.get(3);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching major cip code deep link query in " +
										"try again list!!!");
								helper.tryAgainList.remove(3);
								allowDeepLinkReset = true;
							}
						}
					}
				} break;

				case 3: {

					synchronized (helper.tokenRetryLock) {
						if (helper.tokenRetryList.containsKey(4)) {
							QueryBackup storedBackup = helper.tokenRetryList.get(4);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching occupation code deep link query " +
										"in token retry list!!!");
								helper.tokenRetryList.remove(4);
								allowDeepLinkReset = true;
							}
						}
					}

					synchronized (helper.tryAgainLock) {
						if (helper.tryAgainList.containsKey(4)) {
							QueryBackup storedBackup = helper.tryAgainList.get(4);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching occupation code deep link query" +
										" in try again list!!!");
								helper.tryAgainList.remove(4);
								allowDeepLinkReset = true;
							}
						}
					}
				} break;

				case 0: {

					synchronized (helper.tokenRetryLock) {
						if (helper.tokenRetryList.containsKey(6)) {
							QueryBackup storedBackup = helper.tokenRetryList.get(6);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching school profile deep link query in " +
										"token retry list!!!");
								helper.tokenRetryList.remove(6);
								allowDeepLinkReset = true;
							}
						}
					}

					synchronized (helper.tryAgainLock) {
						if (helper.tryAgainList.containsKey(6)) {
							QueryBackup storedBackup = helper.tryAgainList.get(6);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching school profile deep link query in " +
										"try again list!!!");
								helper.tryAgainList.remove(6);
								allowDeepLinkReset = true;
							}
						}
					}
				} break;

				// Kind 9 uses key 11.
				case 9: {

					synchronized (helper.tokenRetryLock) {
						if (helper.tokenRetryList.containsKey(11)) {
							QueryBackup storedBackup = helper.tokenRetryList.get(11);
							// This case matches on getIpedsId(), the id getScholarshipCards marks done.
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getIpedsId().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching scholarship list deep link query in " +
										"token retry list!!!");
								helper.tokenRetryList.remove(11);
								allowDeepLinkReset = true;
							}
						}
					}

					synchronized (helper.tryAgainLock) {
						if (helper.tryAgainList.containsKey(11)) {
							QueryBackup storedBackup = helper.tryAgainList.get(11);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getIpedsId().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching scholarship list deep link query in " +
										"try again list!!!");
								helper.tryAgainList.remove(11);
								allowDeepLinkReset = true;
							}
						}
					}
				} break;

				// Kind 10 uses key 12, the value SchooldApiHelper$21 passes for a single
				// scholarship.
				case 10: {
					synchronized (helper.tokenRetryLock) {
						if (helper.tokenRetryList.containsKey(12)) {
							QueryBackup storedBackup = helper.tokenRetryList.get(12);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching scholarship detail deep link query in " +
										"token retry list!!!");
								helper.tokenRetryList.remove(12);
								allowDeepLinkReset = true;
							}
						}
					}

					synchronized (helper.tryAgainLock) {
						if (helper.tryAgainList.containsKey(12)) {
							QueryBackup storedBackup = helper.tryAgainList.get(12);
							if (storedBackup != null &&
									storedBackup.isDone() &&
									storedBackup.getQuery().equals(helper.deepLinkHelper.getPath())) {
								Timber.v("Found a matching scholarship detail deep link query in " +
										"try again list!!!");
								helper.tryAgainList.remove(12);
								allowDeepLinkReset = true;
							}
						}
					}
				} break;
			}

			// Kinds without a case, or with no matching finished backup, leave the deep link in
			// place.
			if (allowDeepLinkReset) {
				helper.deepLinkHelper.clear();
			}
		}

		// Posted whether or not a deep link was pending.
		if (error.isNetworkError()) {
			helper.bus.post(new NetworkChangeEvent(false));
		} else {
			helper.bus.post(new BrokenApiEvent());
		}
	}

	@Override
	public void success(Response response) {

		Timber.d("Yay! We got a new token!!!");

		// Analytics identity is set before the body is read, so it happens even if parsing later
		// fails.
		if (helper.userHelper.getUser() != null) {

			if (helper.userHelper.getUser().getEmail() != null) {
				Localytics.setCustomerEmail(helper.userHelper.getUser().getEmail());
			}

			if (helper.userHelper.getUser().getFullName() != null) {
				Localytics.setCustomerFullName(helper.userHelper.getUser().getFullName());
			}
		}

		String jsonBody = "";
		try {

			BufferedReader reader =
					new BufferedReader(new InputStreamReader(response.getBody().in()));

			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are rejoined with newlines before JSONObject parsing.
				jsonBody += line + "\n";
			}

			JSONObject jObject = new JSONObject(jsonBody);
			Timber.d("JSONObject!");

			// Without a "token" key nothing is stored and no TokenReadyEvent is posted, but the
			// backups below are still rerun.
			if (jObject.has("token")) {

				String token = jObject.getString("token");
				Date currentDate = new Date();
				long time = currentDate.getTime();

				// The token is saved only when a user exists, while TokenReadyEvent is posted
				// either way.
				if (helper.userHelper.getUser() != null) {
					helper.userHelper.getUser().setSchooldApiToken(token);
				}

				helper.bus.post(new TokenReadyEvent());
			}

			// Records backups already started, so the try-again pass doesn't start the same one
			// twice.
			QueryBackupList usedQueries = new QueryBackupList();

			// [rds] Automatically select recent additions to the backup list for execution
			Set tokenRetryKeySet = helper.tokenRetryList.keySet();

			Timber.v("token retry keyset size: " + tokenRetryKeySet.size());

			if (tokenRetryKeySet.size() > 0) {

				// Picks the last key in the key set's iteration order; for example, keys iterated
				// as 2, 6, 12 give index 2 and key 12. Only one backup per list is started.
				int currentSet = tokenRetryKeySet.size() - 1;
				QueryBackup tokenRetryBackup = helper.tokenRetryList.get(tokenRetryKeySet.toArray()[currentSet]);

				if (tokenRetryBackup != null) {
					// currentSet is logged as the type, but it is the index into the key set, not
					// the key itself.
					Timber.d("backup has type: " + currentSet + " with info: " + ((!TextUtils.isEmpty(tokenRetryBackup.getQuery())) ? tokenRetryBackup.getQuery() : "Nothing."));
					// The chosen backup is rerun and recorded in usedQueries.
					helper.initiateBackedUpQuery(tokenRetryBackup);
					usedQueries.add(tokenRetryBackup);
				} else {
					Timber.d("Backup was null!!!");
				}
			}

			Set tryAgainKeySet = helper.tryAgainList.keySet();

			Timber.v("try again keyset size: " + tryAgainKeySet.size());

			if (tryAgainKeySet.size() > 0) {

				int currentSet = tryAgainKeySet.size() - 1;
				QueryBackup tryAgainBackup = helper.tryAgainList.get(tryAgainKeySet.toArray()[currentSet]);

				// Skipped when usedQueries already contains it, as when both lists' last keys lead
				// to the same backup.
				if (tryAgainBackup != null && !usedQueries.contains(tryAgainBackup)) {
					Timber.d("backup has type: " + currentSet + " with info: " + ((!TextUtils.isEmpty(tryAgainBackup.getQuery())) ? tryAgainBackup.getQuery() : "Nothing."));
					helper.initiateBackedUpQuery(tryAgainBackup);
					usedQueries.add(tryAgainBackup);
				} else if (tryAgainBackup == null) {
					Timber.d("Backup was null!");
				} else {
					Timber.d("We've already visited that backup!");
				}
			}

			// [rds] No more auth will be in process at this point
			helper.isAuthorizing = false;
		} catch (IOException e) {
			Timber.d("IOException getting auth token!!!");
		} catch (JSONException e) {
			Timber.d("JSONException getting auth token!!!");
		}
	}
}
