package app.tier;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.PremiumShareCode;

/**
 * The premium code screen as {@link PremiumCodePresenter} sees it.
 */
public interface PremiumCodeView {
    void showProgressDialog();

    void hideProgressDialog();

    void finishWithSuccess();

    void showCodeError(MayaStatus status);

    void onPremiumShareCodeReceived(PremiumShareCode premiumShareCode);
}
