/*
 * Sends platform and version as request options to the version service and turns the raw response
 * into a bus event. The body is read with Gson by hand, so any read or parse failure ends in the
 * same BrokenApiEvent as a failed request. Each call posts exactly one event.
 */
package com.fenvalia.student.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenvalia.student.api.VersionApiService;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.VersionObjectReceivedEvent;
import com.fenvalia.student.model.gson.VersionObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

/**
 * Asks the version service about this app version. The answer goes out as VersionObjectReceivedEvent; a failed
 * request or an unreadable answer as BrokenApiEvent, which lets the splash screen go on into the app.
 */
public class VersionApiHelper {
    private final EventBus bus;
    private final Gson gson = new Gson();

    public VersionApiHelper(EventBus bus) {
        this.bus = bus;
    }

    public void fetchVersionObject(String version) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("version", version);
        // ResponseCallback hands over the raw Response rather than a parsed object, which is why
        // success parses the body itself.
        VersionApiService.getApi().getCurrentVersionInfo(params, new ResponseCallback() {
            @Override
            public void success(Response response) {
                VersionObject versionObject = null;
                // try-with-resources closes the reader and the body stream on every path. An empty
                // body makes fromJson return null, which also ends in BrokenApiEvent below.
                try (Reader reader = new InputStreamReader(response.getBody().in(), "UTF-8")) {
                    versionObject = gson.fromJson(reader, VersionObject.class);
                } catch (IOException | JsonParseException | NullPointerException e) {
                    Timber.d(e, "Unreadable version object");
                }
                if (versionObject != null) {
                    bus.post(new VersionObjectReceivedEvent(versionObject));
                } else {
                    bus.post(new BrokenApiEvent());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the message is logged; the posted event carries nothing about the cause.
                Timber.d("Version request failed: " + error.getMessage());
                bus.post(new BrokenApiEvent());
            }
        });
    }
}
