/*
 * Declares the Retrofit calls for account-level device data: splash, user, settings, server time,
 * tier, payment owner, payment, analytics, action, log events and log messages. Each method
 * returns an unexecuted Call that the caller executes or enqueues once, with paths resolved
 * against the Retrofit base URL. Every method sends the header Anonymous:true, except
 * postLogEventWithoutAuth, which sends Anonymous:false. Several calls return a raw ResponseBody,
 * which the caller reads and then closes.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import payment.PaymentRequest;

import in.ralnolin.lovecyclesfree.data.remote.model.analytic.LogEventRequest;
import in.ralnolin.lovecyclesfree.data.remote.model.common.RegResponse;
import in.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse;
import in.ralnolin.lovecyclesfree.data.remote.model.common.SplashResponse;
import in.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerRequest;
import in.ralnolin.lovecyclesfree.data.remote.model.paymentowner.PaymentOwnerResponse;
import in.ralnolin.lovecyclesfree.data.remote.model.tier.TierResponse;
import in.ralnolin.lovecyclesfree.data.remote.model.usersettings.UserSettingResponse;

import app.action.ActionRequest;
import app.action.LogMessageRequest;

import app.analytics2.AnalyticRequest;

import app.model.UserSettingRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface DeviceApiService {
    @GET("v1/user/splash")
    @Headers("Anonymous:true")
    Call<SplashResponse> getSplashInfo();


    @GET("v1/users")
    @Headers("Anonymous:true")
    Call<RegResponse> getUserInfo();

    @GET("v1/user/settings")
    @Headers("Anonymous:true")
    Call<UserSettingResponse> getUserSetting();

    /**
     * Unlike most paths here, this one has no version segment.
     */
    @GET("user/server-timestamps")
    @Headers("Anonymous:true")
    Call<ServerTimeStampResponse> getServerTimeStamp();

    @GET("v2/user/tier")
    @Headers("Anonymous:true")
    Call<TierResponse> getTierInfo();

    /**
     * Posts to the same batch path as postLogEvent below. The only difference is the Anonymous
     * header value, which is false here.
     */
    @Headers("Anonymous:false")
    @POST("log-event/batch")
    Call<ResponseBody> postLogEventWithoutAuth(@Body LogEventRequest postLogEventRequest);

    @Headers("Anonymous:true")
    @POST("log-event/batch")
    Call<ResponseBody> postLogEvent(@Body LogEventRequest postLogEventRequest);

    @Headers("Anonymous:true")
    @POST("v1/IsPaymentOwner")
    Call<PaymentOwnerResponse> postPaymentOwnerInfo(@Body PaymentOwnerRequest paymentOwnerRequest);

    @Headers("Anonymous:true")
    @POST("v2/user/payment")
    Call<ResponseBody> postPaymentInfo(@Body PaymentRequest paymentRequest);

    /**
     * The response type is Object, so no model class is bound and callers must inspect whatever
     * value the converter produces.
     */
    @Headers("Anonymous:true")
    @PUT("user/analytics")
    Call<Object> putAnalyticInfo(@Body AnalyticRequest analyticRequest);

    /**
     * Returns the raw body rather than a model. The caller parses it and must close it to release
     * the connection.
     */
    @GET("v3/user/action")
    @Headers("Anonymous:true")
    Call<ResponseBody> getActionData();

    /**
     * The request type is ActionRequest, but the path is v1/user/nps rather than the action path
     * that getActionData reads.
     */
    @Headers("Anonymous:true")
    @PUT("v1/user/nps")
    Call<ResponseBody> putActionData(@Body ActionRequest actionRequest);

    /**
     * Returns the stored settings in the same response type that getUserSetting reads, so callers
     * can refresh local state from the reply.
     */
    @Headers("Anonymous:true")
    @PUT("v1/user/settings")
    Call<UserSettingResponse> putUserSetting(@Body UserSettingRequest userSettingRequest);

    @Headers("Anonymous:true")
    @POST("v1/log-message")
    Call<ResponseBody> postLogMessage(@Body LogMessageRequest logMessageRequest);
}
