/*
 * Declares Retrofit calls for user reminders, user metadata, data export by email, and email reset
 * and verification. Every method sends Anonymous:true. The reminder calls read and write the same
 * path and both return a ReminderResponse.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import com.google.gson.JsonObject;

import in.ralnolin.lovecyclesfree.data.remote.model.emailverification.EmailVerification;
import in.ralnolin.lovecyclesfree.data.remote.model.metadata.MetaDataResponse;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderResponse;

import app.action.EmailDataRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface MetaDataApiService {

    @GET("v1/user/reminders")
    @Headers("Anonymous:true")
    Call<ReminderResponse> getReminderData();

    /**
     * The body is a raw Gson JsonObject, so no request model shapes or checks its fields before
     * sending.
     */
    @PUT("v1/user/reminders")
    @Headers("Anonymous:true")
    Call<ReminderResponse> putReminderData(@Body JsonObject reminderBody);

    @GET("v2/user/metadata")
    @Headers("Anonymous:true")
    Call <MetaDataResponse> getUserMetaData();

    @POST("v1/user/export-data")
    @Headers("Anonymous:true")
    Call<ResponseBody> postEmailData(@Body EmailDataRequest emailDataRequest);

    @GET("v1/user/get-email-reset-url")
    @Headers("Anonymous:true")
    Call<EmailVerification> getEmailResetUrl();

    /**
     * Sends a POST with no body and returns the same EmailVerification type as getEmailResetUrl.
     */
    @POST("v1/user/verify-email")
    @Headers("Anonymous:true")
    Call<EmailVerification> postEmailVerification();
}
