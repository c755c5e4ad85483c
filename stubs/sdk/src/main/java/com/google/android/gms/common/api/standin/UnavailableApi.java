/*
 * Stand-in helper for Google Play services APIs that no registry serves (Places GeoDataApi, App Indexing):
 * the Api token such an API is registered with on a GoogleApiClient, and a PendingResult that is already
 * complete. There is no Play services process here, so a client built with one of these APIs reports the API
 * as unavailable when it connects, and every call answers with a failed status.
 */
package com.google.android.gms.common.api.standin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.concurrent.TimeUnit;

public final class UnavailableApi {
    private UnavailableApi() {
    }

    public static Api<Api.ApiOptions.NoOptions> create(final String name) {
        return new Api<Api.ApiOptions.NoOptions>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                          GoogleApiClient.ConnectionCallbacks callbacks,
                                          GoogleApiClient.OnConnectionFailedListener failedListener) {
                throw new IllegalStateException(name + " is not available on this device");
            }
        }, new Api.ClientKey<Api.Client>());
    }

    /** A result that is already there: await returns it, a callback gets it at once. */
    public static <R extends Result> PendingResult<R> completed(final R result) {
        return new PendingResult<R>() {
            private boolean canceled;

            @Override
            public R await() {
                return result;
            }

            @Override
            public R await(long time, TimeUnit unit) {
                return result;
            }

            @Override
            public void cancel() {
                canceled = true;
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }

            @Override
            public void setResultCallback(ResultCallback<? super R> callback) {
                if (!canceled) {
                    callback.onResult(result);
                }
            }

            @Override
            public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
                setResultCallback(callback);
            }
        };
    }
}
