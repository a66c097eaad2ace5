/*
 * Part of the stand-in for the oldest version's in-app billing helper (IabHelper, SubsHelper; see
 * IabHelper): the answer to one billing call, a response code and its message. 0 is success.
 */
package in.ralnolin.lovecyclesfree.util;

public class BillingResult {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
