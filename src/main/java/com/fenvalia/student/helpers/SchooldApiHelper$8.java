/*
 * Turns one school's detail response into a School object. It reads the whole body, builds the
 * school from the "school" member, then fills in social, stats, cost, program and admission-chance
 * data from sibling members. The finished school is posted as either a deep-link callback or a
 * plain ready event and is stored as the helper's cached school. The helper's isFetchingSchool
 * flag is cleared on every path, and code 6 ties this callback to the helper's retry cleanup and
 * retry offers.
 */
package com.fenvalia.student.helpers;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.fenvalia.student.api.QueryBackup;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SingularSchoolReadyEvent;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.gson.CipCode;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.model.gson.SchoolCost;
import com.fenvalia.student.model.gson.ViewBookItemGson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$8 extends ResponseCallback {
	private final String schoolId;
	private final QueryBackup queryBackup;
	private final SchooldApiHelper helper;

	SchooldApiHelper$8(SchooldApiHelper schooldApiHelper, String schoolId, QueryBackup queryBackup) {
		this.helper = schooldApiHelper;
		this.schoolId = schoolId;
		this.queryBackup = queryBackup;
	}

	@Override
	public void success(Response response) {
		try {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getBody().in()));
			// The whole body is buffered into one string, with a newline after each line, because
			// JSONObject needs the complete text.
			String body = "";
			while (true) {
				String readLine = bufferedReader.readLine();
				if (readLine == null) {
					break;
				}
				body = body + readLine + "\n";
			}
			JSONObject root = new JSONObject(body);
			JSONObject schoolObject = root.getJSONObject("school");
			School school = new School(schoolObject);
			Gson gson = new Gson();
			JSONArray jsonArray;
			// isNull is true for a missing key as well as for an explicit null, so an absent
			// section gives an empty list rather than an exception.
			if (root.isNull("schoolSocial")) {
				school.setSocialData(new ArrayList());
			} else {
				jsonArray = root.getJSONArray("schoolSocial");
				List socialItems = new ArrayList();
				int i = 0;
				while (true) {
					if (i >= jsonArray.length()) {
						break;
					}
					ViewBookItemGson viewBookItemGson = gson.fromJson(jsonArray.getJSONObject(i).toString(), ViewBookItemGson.class);
					// Entries with no id are dropped. Phone entries need data, and map entries
					// need data that Gson parsed into a map with both latitude and longitude, so
					// {"latitude":1,"longitude":2} passes but a plain string does not. Entries
					// with any other id are kept as they are.
					if (!(viewBookItemGson == null || viewBookItemGson.getId() == null)) {
						switch (viewBookItemGson.getId()) {
							case "phone":
								if (viewBookItemGson.getDataOrSubtext() != null) {
									socialItems.add(viewBookItemGson);
								}
								break;
							case "map":
								if (viewBookItemGson.getDataOrSubtext() != null && viewBookItemGson.getDataOrSubtext() instanceof LinkedTreeMap && ((LinkedTreeMap) viewBookItemGson.getDataOrSubtext()).containsKey("latitude") && ((LinkedTreeMap) viewBookItemGson.getDataOrSubtext()).containsKey("longitude")) {
									socialItems.add(viewBookItemGson);
								}
								break;
							default:
								socialItems.add(viewBookItemGson);
								break;
						}
					}
					i++;
				}
				// Collections.sort is stable, so entries with equal positions keep their order
				// from the response.
				Collections.sort(socialItems, new SchooldApiHelper$8$1());
				school.setSocialData(socialItems);
			}
			if (root.isNull("schoolStats")) {
				school.setStatsData(new ArrayList());
			} else {
				jsonArray = root.getJSONArray("schoolStats");
				List statsItems = new ArrayList();
				// Stats entries are neither filtered nor checked for an id before sorting.
				for (int i3 = 0; i3 < jsonArray.length(); i3++) {
					statsItems.add(gson.fromJson(jsonArray.getJSONObject(i3).toString(), ViewBookItemGson.class));
				}
				Collections.sort(statsItems, new SchooldApiHelper$8$2());
				school.setStatsData(statsItems);
			}
			if (root.isNull("schoolCosts")) {
				school.setSchoolCost(new SchoolCost());
			} else {
				jsonArray = root.getJSONArray("schoolCosts");
				HashMap hashMap = new HashMap();
				// Costs are keyed by their id; if two entries share an id, the later one replaces
				// the earlier in the map.
				for (int i4 = 0; i4 < jsonArray.length(); i4++) {
					JSONObject costObject = jsonArray.getJSONObject(i4);
					hashMap.put(costObject.getString("id"), gson.fromJson(costObject.toString(), ViewBookItemGson.class));
				}
				school.setSchoolCost(new SchoolCost(hashMap));
				// Travel cost is computed only when a cost section exists. It uses the mock
				// location when one is set and the user's location otherwise.
				if (this.helper.mockLocationHelper.isLocationSet()) {
					Timber.d("Using mock location for calculating travel");
					school.getSchoolCost().setTravel(this.helper.mockLocationHelper.getLocation(), school);
				} else {
					school.getSchoolCost().setTravel(User.getUserLocation(), school);
				}
			}
			if (!schoolObject.isNull("most_popular_major")) {
				JSONObject majorObject = schoolObject.getJSONObject("most_popular_major");
				if (majorObject != null) {
					school.setLargestProgram(new CipCode(majorObject));
				}
			}
			// Unlike the sections above, getJSONArray throws JSONException when cipcodes is
			// missing or null. That sends the whole response to the JSON catch block, and no
			// parsed school is posted.
			jsonArray = root.getJSONArray("cipcodes");
			if (jsonArray != null && jsonArray.length() > 0) {
				ArrayList<CipCode> cipCodes = new ArrayList<>();
				for (int i5 = 0; i5 < jsonArray.length(); i5++) {
					cipCodes.add(new CipCode((JSONObject) jsonArray.get(i5)));
				}
				school.setCipCodes(cipCodes);
			}
			Timber.d("Does this blow up?");
			// userAdmissionChances is required in the same way. Each chance arrives as a fraction
			// and is stored as a percentage, so 0.42 becomes 42.0; a missing or null score type is
			// stored as -1.0.
			JSONObject admissionChances = root.getJSONObject("userAdmissionChances");
			if (admissionChances != null) {
				if (admissionChances.has("sat") && !admissionChances.isNull("sat")) {
					school.setSatBasedAdmissionChance(100.0d * admissionChances.getDouble("sat"));
				} else {
					school.setSatBasedAdmissionChance(-1.0d);
				}
				if (admissionChances.has("act") && !admissionChances.isNull("act")) {
					school.setActBasedAdmissionChance(100.0d * admissionChances.getDouble("act"));
				} else {
					school.setActBasedAdmissionChance(-1.0d);
				}
				if (admissionChances.has("gre_engineering") && !admissionChances.isNull("gre_engineering")) {
					school.setGreEngineeringAdmissionChance(100.0d * admissionChances.getDouble("gre_engineering"));
				} else {
					school.setGreEngineeringAdmissionChance(-1.0d);
				}
				if (admissionChances.has("gre_business") && !admissionChances.isNull("gre_business")) {
					school.setGreBusinessAdmissionChance(100.0d * admissionChances.getDouble("gre_business"));
				} else {
					school.setGreBusinessAdmissionChance(-1.0d);
				}
				if (admissionChances.has("gre_education") && !admissionChances.isNull("gre_education")) {
					school.setGreEducationAdmissionChance(100.0d * admissionChances.getDouble("gre_education"));
				} else {
					school.setGreEducationAdmissionChance(-1.0d);
				}
				if (admissionChances.has("gre_nursing") && !admissionChances.isNull("gre_nursing")) {
					school.setGreNursingAdmissionChance(100.0d * admissionChances.getDouble("gre_nursing"));
				} else {
					school.setGreNursingAdmissionChance(-1.0d);
				}
				if (admissionChances.has("gmat_business") && !admissionChances.isNull("gmat_business")) {
					school.setGmatBusinessAdmissionChance(100.0d * admissionChances.getDouble("gmat_business"));
				} else {
					school.setGmatBusinessAdmissionChance(-1.0d);
				}
				if (admissionChances.has("lsat_law") && !admissionChances.isNull("lsat_law")) {
					school.setLsatLawAdmissionChance(100.0d * admissionChances.getDouble("lsat_law"));
				} else {
					school.setLsatLawAdmissionChance(-1.0d);
				}
				if (admissionChances.has("mcat_medicine") && !admissionChances.isNull("mcat_medicine")) {
					school.setMcatMedicineAdmissionChance(100.0d * admissionChances.getDouble("mcat_medicine"));
				} else {
					school.setMcatMedicineAdmissionChance(-1.0d);
				}
			}
			// The deep-link callback is used only when the pending deep link's path equals this
			// school's id.
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getPath().equals(this.schoolId)) {
				Timber.d("Sending a SCHOOLS DeepLinkCallbackEvent!!");
				this.helper.bus.post(new DeepLinkCallbackEvent(school));
			} else {
				Timber.d("Sending a SingularSchoolReadyEvent");
				this.helper.bus.post(new SingularSchoolReadyEvent(school));
			}
			// The cache is updated only after a fully parsed school has been posted.
			this.helper.cachedSchool = school;
			this.helper.isFetchingSchool = false;
		} catch (IOException e) {
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 0) {
				this.helper.deepLinkHelper.clear();
			}
			Timber.d("IOException while getting a school!", e);
			this.helper.isFetchingSchool = false;
		} catch (JSONException e) {
			// On bad JSON, a pending deep link with id 0 is cleared. Otherwise listeners receive a
			// ready event carrying null, so they must handle a missing school.
			if (this.helper.deepLinkHelper.hasDeepLink() && this.helper.deepLinkHelper.getDeepLinkId() == 0) {
				this.helper.deepLinkHelper.clear();
			} else {
				this.helper.bus.post(new SingularSchoolReadyEvent(null));
			}
			Timber.d("JSONException while getting a school!", e);
			this.helper.isFetchingSchool = false;
		}
		this.helper.isFetchingSchool = false;
		// Retry cleanup runs after success and after caught read or parse errors alike.
		this.helper.handleRetryCleanup(6);
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		// Network failures post a progress stop and offer a retry with the saved query; no school
		// event is posted.
		this.helper.isFetchingSchool = false;
		this.helper.bus.post(new ProgressStopEvent());
		this.helper.offerTryAgainRetry(6, retrofitError, this.queryBackup);
	}
}
