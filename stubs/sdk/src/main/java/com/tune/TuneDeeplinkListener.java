/*
 * Stand-in for the TUNE SDK's deferred deep link callback (not served by the registry).
 */
package com.tune;

public interface TuneDeeplinkListener {
    void didReceiveDeeplink(String deeplink);

    void didFailDeeplink(String error);
}
