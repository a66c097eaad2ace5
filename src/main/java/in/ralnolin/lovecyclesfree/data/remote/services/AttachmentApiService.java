/*
 * Declares one Retrofit call that uploads a file to the forum media path as a multipart request.
 * The file travels as one part and its name as a separate form part called name.
 */
package in.ralnolin.lovecyclesfree.data.remote.services;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AttachmentApiService {

    @Multipart
    @Headers("Anonymous:true")
    @POST("v1/forums/media")
    Call<ResponseBody> uploadAttachment(@Part MultipartBody.Part file, @Part("name") RequestBody name);
}
