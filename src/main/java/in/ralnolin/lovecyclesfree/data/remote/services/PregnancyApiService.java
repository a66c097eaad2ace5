/*
 * Declares Retrofit calls for pregnancy tips, the pregnancy record and birth notes, each sending
 * Anonymous:true. The record and the birth notes are each read with GET and written with PUT on
 * the same path, and both methods return the same type.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import pregnancy.BirthDetailRequest;
import pregnancy.PregnancyTrackerRequest;

import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthNotesList;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyDataResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PregnancyApiService {

    /**
     * The parameter named TIMESTAMP fills the DAY segment in decimal, so 12 and 3 request
     * v1/pregnancy/tips/12/3. The response is an untyped Object.
     */
    @GET("v1/pregnancy/tips/{DAY}/{TIPS_COUNT}")
    @Headers("Anonymous:true")
    Call<Object> getPregnancyTips(@Path("DAY") long TIMESTAMP, @Path("TIPS_COUNT") int TIPS_COUNT);

    @GET("v2/pregnancy")
    @Headers("Anonymous:true")
    Call<PregnancyDataResponse> getPregnancyInfo();

    @PUT("v2/pregnancy")
    @Headers("Anonymous:true")
    Call<PregnancyDataResponse> putPregnancyInfo(@Body PregnancyTrackerRequest pregnancyRequest);

    /**
     * Deletes the pregnancy record whose id is placed in the path and returns a raw body, which
     * the caller must close.
     */
    @DELETE("v2/pregnancy/{PREGNANCY_ID}")
    @Headers("Anonymous:true")
    Call<ResponseBody> deletePregnancyInfo(@Path("PREGNANCY_ID") String PREGNANCY_ID);

    @GET("v2/pregnancy/birth_notes")
    @Headers("Anonymous:true")
    Call<BirthNotesList> getBirthNotes();

    @PUT("v2/pregnancy/birth_notes")
    @Headers("Anonymous:true")
    Call<BirthNotesList> putBirthNotes(@Body BirthDetailRequest birthDetailRequest);
}
