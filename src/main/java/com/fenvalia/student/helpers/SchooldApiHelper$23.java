package com.fenvalia.student.helpers;

import com.fenvalia.student.events.HealthyApiEvent;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for the API status check; posts a HealthyApiEvent when the API answers with 200
 */
class SchooldApiHelper$23 extends ResponseCallback {
	private SchooldApiHelper helper;

	SchooldApiHelper$23(SchooldApiHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void failure(RetrofitError error) {
	}

	@Override
	public void success(Response response) {
		// Any status other than 200 posts nothing, and so do failures; only an exact 200 counts as
		// healthy.
		if (response.getStatus() == 200) {
			helper.bus.post(new HealthyApiEvent());
		}
	}
}
