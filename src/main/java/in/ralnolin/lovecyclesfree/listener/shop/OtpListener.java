package in.ralnolin.lovecyclesfree.listener.shop;

/**
 * The two actions of OtpDialogFragment: send the code again, or check the typed one.
 */
public interface OtpListener {
    void resendOtp();

    void verifyOtp(String otp);
}
