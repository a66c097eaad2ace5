/*
 * Stand-in for the Paytm payment service (see e.java). No payment gateway can be reached, so no
 * payment ever succeeds: a started transaction is answered at once as failed (STATUS TXN_FAILURE)
 * for the order it was initialized with.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class f {

    private e order;

    /** The production service. */
    public static f c() {
        return new f();
    }

    /** The staging service. */
    public static f b() {
        return new f();
    }

    public void a(e order, Object certificate) {
        this.order = order;
    }

    public void a(Activity activity, boolean sendAllChecksumResponseParams, boolean showDialog, g callback) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Payment gateway unreachable");
        if (order != null) {
            response.putString("ORDERID", order.params.get("ORDER_ID"));
        }
        callback.a(response);
    }
}
