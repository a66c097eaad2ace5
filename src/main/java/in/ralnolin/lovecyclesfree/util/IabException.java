/*
 * Exception that carries a BillingResult. Every constructor passes through the (result, exception)
 * one, so the result's message becomes the exception message and getResult returns that same
 * object.
 */
package in.ralnolin.lovecyclesfree.util;

public class IabException extends Exception
{
    BillingResult mResult;

    public IabException(BillingResult result)
    {
        this(result, null);
    }

    public IabException(int response, String message)
    {
        this(new BillingResult(response, message));
    }

    public IabException(BillingResult result, Exception exception)
    {
        // The result must not be null, because getMessage is called on it before anything is
        // stored.
        super(result.getMessage(), exception);
        mResult = result;
    }

    public IabException(int response, String message, Exception exception)
    {
        this((new BillingResult(response, message)), exception);
    }

    public BillingResult getResult()
    {
        return mResult;
    }
}
