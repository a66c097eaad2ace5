package views;

import in.ralnolin.lovecyclesfree.data.remote.model.emailverification.EmailVerification;
import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * What the e-mail verification requests report to the about-you screen.
 */
public interface StatusView extends ProgressView {
    /** The server's answer to "verify my e-mail": the account state it now has. */
    void onEmailVerificationResult(EmailVerification emailVerification);

    /** The server's answer to "my e-mail is wrong": the page where it can be changed. */
    void onIncorrectEmailResult(EmailVerification emailVerification);

    /** The verification request failed. */
    void showStatusError(MayaStatus status);

    /** The reset-page request failed. */
    void onErrorStatusFailure(MayaStatus status);

    void onStatusUpdated(MayaStatus status);
}
