package presenter;

import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;

import javax.inject.Inject;

import request.ChangeEmailRequest;

import retrofit2.Call;

/**
 * Asks the server to mail a code to the new address (POST v1/user/change-email).
 */
public class ChangeEmailPresenter extends ResponsePresenter<ChangeEmailRequest> {
    @Inject
    public ChangeEmailPresenter() {
    }

    @Override
    protected Call<? extends IDataResponse> call(EmailChangeService service, ChangeEmailRequest request) {
        return service.changeEmail(request);
    }
}
