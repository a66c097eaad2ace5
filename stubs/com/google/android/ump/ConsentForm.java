/* Stand-in for UMP's ConsentForm (see UserMessagingPlatform): only the listener the app passes. */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
