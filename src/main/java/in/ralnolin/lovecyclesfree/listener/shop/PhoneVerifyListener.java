/*
 * Receives phone-verification events: a wait dialog while a code is requested, then the code
 * dialog or an error, then the verified result; dismissDialog is inherited.
 */
package in.ralnolin.lovecyclesfree.listener.shop;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * OtpRequestTask's and OtpVerifyTask's progress and answers.
 */
public interface PhoneVerifyListener extends DialogDismissListener {
    void showWaitDialog();

    void showOtpDialog(IDataModel result);

    void onOtpFailed(MayaStatus status);

    void showOtpError(MayaStatus status);

    void onPhoneVerified(IDataModel result);
}
