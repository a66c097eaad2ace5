/*
 * Part of the stand-in for the in-app billing helper (see IabHelper): a billing answer of the
 * subscription helper.
 */
package in.ralnolin.lovecyclesfree.util;

public class SubsResult extends BillingResult {
    public SubsResult(int response, String message) {
        super(response, message);
    }
}
