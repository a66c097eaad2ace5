package presenter;

import in.ralnolin.lovecyclesfree.data.remote.model.emailverification.ChangeEmailResponse;
import in.ralnolin.lovecyclesfree.data.remote.model.emailverification.VerifyEmailResponse;

import request.ChangeEmailRequest;
import request.VerifyEmailRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The two requests of the e-mail change: send a code to the new address, then verify it. Both
 * act for the signed-in user (Anonymous:true: AuthInterceptor adds her token).
 */
public interface EmailChangeService {
    @POST("v1/user/change-email")
    @Headers("Anonymous:true")
    Call<ChangeEmailResponse> changeEmail(@Body ChangeEmailRequest request);

    @POST("v1/user/verify-email-change")
    @Headers("Anonymous:true")
    Call<VerifyEmailResponse> verifyEmailChange(@Body VerifyEmailRequest request);
}
