package presenter;

import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;

import javax.inject.Inject;

import request.VerifyEmailRequest;

import retrofit2.Call;

/**
 * Sends the code from the mail; the server then changes the account's e-mail
 * (POST v1/user/verify-email-change).
 */
public class VerifyEmailChangePresenter extends ResponsePresenter<VerifyEmailRequest> {
    @Inject
    public VerifyEmailChangePresenter() {
    }

    @Override
    protected Call<? extends IDataResponse> call(EmailChangeService service, VerifyEmailRequest request) {
        return service.verifyEmailChange(request);
    }
}
