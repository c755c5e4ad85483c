/*
 * Handles one page of home cards. The body is parsed into cards, which are stored in the helper's
 * page map under a page number and announced with the set of pages loaded so far. Control then
 * passes to the helper's refreshHomeCards. isRefreshingCurrentPage picks the page number: either
 * the requested pageNumber or the helper's running refreshPageNumber.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.events.ListLoaderHideEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.ArrayList;

import org.json.JSONException;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

class SchooldApiHelper$9 extends ResponseCallback {
	private final int pageNumber;
	private final int pageCount;
	private final SchooldApiHelper helper;

	SchooldApiHelper$9(SchooldApiHelper schooldApiHelper, int pageNumber, int pageCount) {
		this.helper = schooldApiHelper;
		this.pageNumber = pageNumber;
		this.pageCount = pageCount;
	}

	@Override
	public void success(Response response) {
		this.helper.bus.post(new ListLoaderHideEvent());
		ArrayList arrayList = new ArrayList();
		try {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getBody().in()));
			if (this.helper.isRefreshingCurrentPage) {
				this.helper.parseAndConstructHomeCards(arrayList, "", bufferedReader, this.pageNumber);
			} else {
				this.helper.parseAndConstructHomeCards(arrayList, "", bufferedReader, this.helper.refreshPageNumber);
			}
			ArrayList pageCards = new ArrayList();
			pageCards.addAll(arrayList);
			if (this.helper.isRefreshingCurrentPage) {
				Timber.v("Putting current page: " + this.pageNumber + " into map.");
				// Writes to pageMap lock on the helper class object.
				synchronized (SchooldApiHelper.class) {
					this.helper.pageMap.put(this.pageNumber, pageCards);
				}
			} else {
				Timber.v("Putting refresh page: " + this.helper.refreshPageNumber + " into map.");
				synchronized (SchooldApiHelper.class) {
					this.helper.pageMap.put(this.helper.refreshPageNumber, pageCards);
				}
			}
			this.helper.bus.post(new PageOfHomeCardsReadyEvent(pageCards, ((AbstractMap) this.helper.pageMap).keySet()));
			// Only the running counter advances, after the page is stored and posted. For example,
			// page 2 is stored under 2, and the counter becomes 3 before refreshHomeCards runs.
			if (!this.helper.isRefreshingCurrentPage) {
				SchooldApiHelper schooldApiHelper = this.helper;
				schooldApiHelper.refreshPageNumber++;
			}
			this.helper.refreshHomeCards(false, this.pageNumber, this.pageCount);
		} catch (IOException e) {
			// A read or parse error is only logged, so refreshHomeCards is not called and no page
			// event follows.
			Timber.d("IOException!!!", e);
		} catch (JSONException e) {
			Timber.d("We have a JSONException!!", e);
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		this.helper.bus.post(new ListLoaderHideEvent());
	}
}
