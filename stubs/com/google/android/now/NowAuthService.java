/*
 * Stand-in for the Google Now auth library (NowAuthService, never served by a registry), a Google
 * sign-in service: only the members AuthCodeService calls. Google Now cards are gone, so the
 * service answers as a device on which Google Now is switched off: getAuthCode throws
 * DisabledException and no auth code is ever issued.
 */
package com.google.android.now;

import android.content.Context;

import java.io.IOException;

public final class NowAuthService {

    private NowAuthService() {
    }

    public static String getAuthCode(Context context, String clientId) throws IOException,
            TooManyRequestsException, DisabledException, UnauthorizedException, HaveTokenAlreadyException {
        throw new DisabledException("Google Now is not enabled on this device");
    }

    public static class DisabledException extends Exception {
        public DisabledException(String message) {
            super(message);
        }
    }

    public static class TooManyRequestsException extends Exception {
    }

    public static class UnauthorizedException extends Exception {
    }

    public static class HaveTokenAlreadyException extends Exception {
        private final String accessToken;

        public HaveTokenAlreadyException(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
