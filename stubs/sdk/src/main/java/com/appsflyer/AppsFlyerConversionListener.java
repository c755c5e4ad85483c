/*
 * Stand-in for the AppsFlyer Android SDK 4.x (com.appsflyer:af-android-sdk, not served by the registry):
 * the conversion callbacks TCFApp registers.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
