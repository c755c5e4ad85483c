/*
 * Stand-in for the Facebook Android SDK 5.x sign-in (facebook-core / facebook-login). The served SDK cannot run here:
 * it must be initialised, and initialising it fetches app settings from Facebook's servers. A plain sign-in
 * stand-in: no Facebook account can sign in on this machine, so there is never a current access token.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            // No sign-in activity is ever started, so no result belongs to Facebook.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
