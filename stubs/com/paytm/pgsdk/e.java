/*
 * Stand-in for the Paytm payment SDK's order (com.paytm.pgsdk, kept under the short names the app
 * calls: e = the order, f = the payment service, g = its callback). No registry here serves the
 * SDK. The order only holds the parameters it is given.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class e {

    final Map<String, String> params;

    public e(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
