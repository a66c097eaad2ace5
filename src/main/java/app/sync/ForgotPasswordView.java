package app.sync;

import android.content.Context;

import java.util.List;

import in.ralnolin.lovecyclesfree.data.remote.model.bratevel.BrateVel;
import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;
import in.ralnolin.lovecyclesfree.model.MayaStatus;

/**
 * The screen a request presenter reports to. Each screen overrides the callbacks of the presenter
 * it drives; a callback it does not override does nothing.
 */
public interface ForgotPasswordView {
    Context getContext();

    default void showProgress() {
    }

    default void hideProgress() {
    }

    /** The request failed; the status carries the type and the text to show. */
    default void showStatus(MayaStatus status) {
    }

    /** The request succeeded with this answer. */
    default void showResponse(IDataResponse response) {
    }

    default void showError(MayaStatus status) {
    }

    default void showError(MayaStatus status, int requestCode) {
    }

    default void onDataReceived(IDataResponse response) {
    }

    default void onDataResponse(IDataResponse response) {
    }

    default void onPartnerListLoaded(List<BrateVel> partners) {
    }

    default void clear() {
    }
}
