/*
 * Part of the stand-in for the in-app billing helper (see IabHelper): a billing answer of the
 * one-time-item helper.
 */
package in.ralnolin.lovecyclesfree.util;

public class IabResult extends BillingResult {
    public IabResult(int response, String message) {
        super(response, message);
    }
}
