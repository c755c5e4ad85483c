/*
 * Stand-in for the Facebook Android SDK 5.x sign-in (facebook-core / facebook-login). The served SDK cannot run here:
 * it must be initialised, and initialising it fetches app settings from Facebook's servers. A plain sign-in
 * stand-in: no Facebook account can sign in on this machine, so there is never a current access token.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread, as the SDK does: without a signed-in account the Graph API refuses the request. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, new GraphResponse(
                new FacebookRequestError(accessToken == null ? 104 : 190, "OAuthException",
                        "An active access token must be used to query information about the current user.",
                        FacebookRequestError.Category.LOGIN_RECOVERABLE))));
    }
}
