/*
 * Serializable record of a payment for an account: email, token, key, status and order id. The
 * constructor sets all five once, and no setters exist to change them.
 */
package in.ralnolin.lovecyclesfree.model;

import java.io.Serializable;

public class Payment implements Serializable{

    private String mEmailId;
    private String mPaymentToken;
    private String mPaymentKey;
    private String mPaymentStatus;
    private String mPaymentOrderID;

    /**
     * All five arguments are Strings, taken in the order email, token, key, status, order id, so a
     * swapped pair still compiles.
     */
    public Payment(String emailId, String paymentToken, String paymentKey,
                   String paymentStatus, String paymentOrderID) {
        mEmailId = emailId;
        mPaymentToken = paymentToken;
        mPaymentKey = paymentKey;
        mPaymentStatus = paymentStatus;
        mPaymentOrderID = paymentOrderID;
    }

    public String getPaymentKey() {
        return mPaymentKey;
    }

    public String getPaymentOrderID() {
        return mPaymentOrderID;
    }

    public String getPaymentStatus() {
        return mPaymentStatus;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

}
