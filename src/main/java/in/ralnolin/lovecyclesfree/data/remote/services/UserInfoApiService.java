/*
 * Declares the Retrofit endpoints that read and write each kind of per-user record: cycle history
 * dates, notes, symptoms, moods, flow strength, cervical mucus, weight, love, temperature and
 * pills, plus statistics. Records come in pairs: a GET that passes a long as the "timestamp" query
 * parameter, and a PUT that sends a request object as the body, serialized by whatever converter
 * the Retrofit instance was built with. Every endpoint sends the header "Anonymous:true". Each
 * method only builds a Call. Nothing goes over the network until the caller runs execute() or
 * enqueue(), and a Call can run only once, so clone() it to retry.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import app.statistics.StatisticRequest;

import app.request.cycle.CycleRequest;
import app.request.flow.FlowRequest;
import app.zenrenix.request.LoveRequest;
import app.request.mood.MoodsRequest;
import app.request.mucus.MucusRequest;
import app.notes.request.NoteRequest;
import app.request.pill.PillRequest;
import app.request.symptoms.SymptomsRequest;
import app.request.temp.TempRequest;
import app.request.weight.WeightRequest;

import in.ralnolin.lovecyclesfree.data.remote.model.notes.NoteResponse;
import in.ralnolin.lovecyclesfree.data.remote.model.notes.cycle.CycleResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path. The GET
 * paths carry no version segment, while the PUT paths start with "v1/". Two exceptions: cervical
 * mucus reads from "v1/" and writes to "v2/", and statistics uses a plain path. Keep these exact
 * when adding a record type. Every note-type endpoint, in both directions, parses the reply into
 * NoteResponse; only the cycle pair uses CycleResponse.
 */
public interface UserInfoApiService
{
    /*----------------------------------------------
    getCycleInfo
    ------------------------------------------------*/
    @GET("user/history-dates?")
    @Headers("Anonymous:true")
    Call<CycleResponse> getCycleInfo(@Query("timestamp") long date);

    /*----------------------------------------------
    putCycleInfo
    ------------------------------------------------*/
    @PUT("v1/user/history-dates")
    @Headers("Anonymous:true")
    Call<CycleResponse> putCycleInfo(@Body CycleRequest request);

    /*----------------------------------------------
    getNoteInfo
    ------------------------------------------------*/
    @GET("user/notes-note?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getNoteInfo(@Query("timestamp") long date);

    /*----------------------------------------------
    putNoteInfo
    ------------------------------------------------*/
    @PUT("v1/user/notes-note")
    @Headers("Anonymous:true")
    Call<NoteResponse> putNoteInfo(@Body NoteRequest request);

    /*----------------------------------------------
    getSymptomsInfo
    ------------------------------------------------*/
    @GET("user/notes-symptom?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getSymptomsInfo(@Query("timestamp") long date);

    /*----------------------------------------------
    putSymptomsInfo
    ------------------------------------------------*/
    @PUT("v1/user/notes-symptom")
    @Headers("Anonymous:true")
    Call<NoteResponse> putSymptomsInfo(@Body SymptomsRequest request);

    /*----------------------------------------------
    getMoodsInfo
    ------------------------------------------------*/
    @GET("user/notes-mood?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getMoodsInfo(@Query("timestamp") long date);

    /*----------------------------------------------
    putMoodsInfo
    ------------------------------------------------*/
    @PUT("v1/user/notes-mood")
    @Headers("Anonymous:true")
    Call<NoteResponse> putMoodsInfo(@Body MoodsRequest request);

    /*----------------------------------------------
    getFlowInfo
    ------------------------------------------------*/
    @GET("user/notes-flow-strength?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getFlowInfo(@Query("timestamp") long date);

    /*----------------------------------------------
    putFlowInfo
    ------------------------------------------------*/
    @PUT("v1/user/notes-flow-strength")
    @Headers("Anonymous:true")
    Call<NoteResponse> putFlowInfo(@Body FlowRequest request);

    /*----------------------------------------------
     getMucusInfo
    ------------------------------------------------*/
    @GET("v1/user/cervical-mucus?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getMucusInfo(@Query("timestamp") long date);

    /*----------------------------------------------
     putMucusInfo
    ------------------------------------------------*/
    @PUT("v2/user/cervical-mucus")
    @Headers("Anonymous:true")
    Call<NoteResponse> putMucusInfo(@Body MucusRequest request);

    /*----------------------------------------------
     getWeightInfo
    ------------------------------------------------*/
    @GET("user/notes-weight?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getWeightInfo(@Query("timestamp") long date);

    /*----------------------------------------------
     putWeightInfo
    ------------------------------------------------*/
    @PUT("v1/user/notes-weight")
    @Headers("Anonymous:true")
    Call<NoteResponse> putWeightInfo(@Body WeightRequest request);

    /*----------------------------------------------
     getLoveInfo
    ------------------------------------------------*/
    @GET("user/notes-love?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getLoveInfo(@Query("timestamp") long date);

    /*----------------------------------------------
     putLoveInfo
    ------------------------------------------------*/
    @PUT("v1/user/notes-love")
    @Headers("Anonymous:true")
    Call<NoteResponse> putLoveInfo(@Body LoveRequest request);

    /*----------------------------------------------
     getTempInfo
    ------------------------------------------------*/
    @GET("user/notes-temperature?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getTempInfo(@Query("timestamp") long date);

    /*----------------------------------------------
     putTempInfo
    ------------------------------------------------*/
    @PUT("v1/user/notes-temperature")
    @Headers("Anonymous:true")
    Call<NoteResponse> putTempInfo(@Body TempRequest request);

    /*----------------------------------------------
     getPillInfo
    ------------------------------------------------*/
    @GET("user/notes-pill?")
    @Headers("Anonymous:true")
    Call<NoteResponse> getPillInfo(@Query("timestamp") long date);

    /**
     * Pill data has its own request type but shares NoteResponse with the other note PUTs, so the
     * reply is read with the same model.
     */
    @PUT("v1/user/notes-pill")
    @Headers("Anonymous:true")
    Call<NoteResponse> putPillInfo(@Body PillRequest request);

    /**
     * Returns the raw OkHttp ResponseBody instead of a parsed model, so the caller reads the body
     * itself and must close it to release the connection. A non-2xx reply still completes the
     * Call, with body() null and errorBody() set.
     */
    @PUT("user/statistics")
    @Headers("Anonymous:true")
    Call<ResponseBody> putStatisticInfo(@Body StatisticRequest request);
}
