/*
 * Stand-in for the AppsFlyer SDK 4.x (com.appsflyer:af-android-sdk), which no registry serves: the attribution
 * callback the app registers in AppsFlyerLib.init.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
