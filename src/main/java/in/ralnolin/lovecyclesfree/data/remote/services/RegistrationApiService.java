/*
 * Declares Retrofit calls for login, signup, password change, password and app-lock recovery, and
 * account deletion. Every call except deleteAccount sends Anonymous:false, and deleteAccount sends
 * Anonymous:true. Login, signup and changePassword return a RegResponse. The other calls return a
 * raw ResponseBody, which the caller must close.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import app.request.auth.ChangePasswordRequest;
import app.request.auth.ForgotAppLockRequest;
import app.request.auth.ForgotPasswordBody;

import in.ralnolin.lovecyclesfree.data.remote.model.common.RegResponse;

import okhttp3.ResponseBody;

import app.request.login.LoginRequest;

import app.signup.SignupRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface RegistrationApiService {
    @POST("v2/login")
    @Headers("Anonymous:false")
    Call<RegResponse> login(@Body LoginRequest loginRequest);

    /**
     * The parameter named registerRequest carries a SignupRequest posted to the v3 signup path.
     */
    @POST("v3/signup")
    @Headers("Anonymous:false")
    Call<RegResponse> register(@Body SignupRequest registerRequest);

    /**
     * Sends DELETE with no parameters or body.
     */
    @DELETE("delete-account")
    @Headers("Anonymous:true")
    Call<ResponseBody> deleteAccount();

    @Headers("Anonymous:false")
    @PUT("v2/change-password")
    Call<RegResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    /**
     * The body type is ForgotPasswordBody even though the parameter is named
     * changePasswordRequest.
     */
    @Headers("Anonymous:false")
    @PUT("forgot-password")
    Call<ResponseBody> forgetPassword(@Body ForgotPasswordBody changePasswordRequest);

    /**
     * Uses PUT, like forgetPassword, with its own ForgotAppLockRequest body.
     */
    @Headers("Anonymous:false")
    @PUT("forgot-applock")
    Call<ResponseBody> forgetAppLock(@Body ForgotAppLockRequest forgotAppLockRequest);
}
