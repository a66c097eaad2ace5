/* Stand-in for UMP's ConsentRequestParameters (see UserMessagingPlatform): the app sets no option. */
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
