/*
 * Declares Retrofit calls that list, create and stop partner syncs, each sending Anonymous:true.
 * Creating a sync returns a single BrateVel, and listing returns a list of them.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import app.bratevel.InvitePartnerRequest;
import app.bratevel.StopPartnerRequest;

import kotlin.Unit;

import in.ralnolin.lovecyclesfree.data.remote.model.bratevel.BrateVel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PartnerApiService {

    /**
     * The parameter named contentId supplies the excludeStatus query value. Retrofit leaves the
     * parameter out when the value is null.
     */
    @GET("v1/partner_syncs?")
    @Headers("Anonymous:true")
    Call<List<BrateVel>> getBrateVelInfo(@Query("excludeStatus") String contentId);

    @POST("v1/partner_syncs")
    @Headers("Anonymous:true")
    Call<BrateVel> invitePartner(@Body InvitePartnerRequest invitePartnerRequest);

    /**
     * Stops the sync with the given numeric id. The Unit response type means no reply body is
     * mapped to a model.
     */
    @PATCH("v1/partner_syncs/{id}")
    @Headers("Anonymous:true")
    Call<Unit> stopPartner(@Body StopPartnerRequest stopPartnerRequest, @Path("id") int id);
}
