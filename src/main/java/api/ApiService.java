/*
 * Declares Retrofit endpoints, resolved against the base URL that ApiClient reads, each returning
 * an unexecuted Call that the caller must enqueue or execute.
 */
package api;

import com.vallavo.lightroom.model.CollectionData_preset;
import com.vallavo.lightroom.model.GetCount_preset;
import com.vallavo.lightroom.model.LatestItem_preset;
import com.vallavo.lightroom.model.LibraryData_preset;
import com.vallavo.lightroom.model.UpdateCount_preset;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The presets web API. A preset's count is read and written by its title.
 */
public interface ApiService {

    @GET("presets")
    Call<LibraryData_preset> getLibraryPresets();

    @GET("presets/latest")
    Call<LatestItem_preset> getLatestPresets();

    @GET("collections")
    Call<CollectionData_preset> getCollections();

    /**
     * Form-encoded POST: title travels as a body field, not a query parameter.
     */
    @FormUrlEncoded
    @POST("count")
    Call<GetCount_preset> getCount(@Field("title") String title);

    /**
     * count is a String field, so callers format the number before sending.
     */
    @FormUrlEncoded
    @POST("count/update")
    Call<UpdateCount_preset> updateDownloadCount(@Field("title") String title, @Field("count") String count);
}
