/*
 * Stand-in for the Paytm payment SDK's transaction callback (see e.java). a(Bundle) receives the
 * transaction's outcome; the other members report network, page and cancel events.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface g {

    void a();

    void a(Bundle response);

    void a(String status);

    void b(String errorMessage);

    void a(int errorCode, String errorMessage, String failingUrl);

    void b();
}
