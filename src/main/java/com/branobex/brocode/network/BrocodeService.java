package com.branobex.brocode.network;

import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.model.Device;
import com.branobex.brocode.model.User;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's REST calls. Every request carries the device uuid in the "uuid" header (see
 * ServiceFactory), which is how the server knows who asks. Lists are paged by offset; the answer's
 * next is the following offset, or -1 on the last page.
 */
public interface BrocodeService {

    @POST("devices")
    Call<BaseRestfulObject<User>> login(@Body Device device);

    @GET("brocodes")
    Call<BaseRestfulObject<List<Brocode>>> getBrocodes(@Query("offset") int offset);

    @GET("brocodes/hall_of_fame")
    Call<BaseRestfulObject<List<Brocode>>> getHallOfFame(@Query("offset") int offset);

    @GET("brocodes/{id}")
    Call<BaseRestfulObject<Brocode>> getBrocode(@Path("id") int brocodeId);

    @POST("brocodes")
    Call<BaseRestfulObject<Brocode>> postBrocode(@Body Brocode brocode);

    @DELETE("brocodes/{id}")
    Call<BaseRestfulObject> deleteBrocode(@Path("id") int brocodeId);

    @POST("brocodes/{id}/upvote")
    Call<BaseRestfulObject> upvote(@Path("id") int brocodeId);

    @POST("brocodes/{id}/downvote")
    Call<BaseRestfulObject> downvote(@Path("id") int brocodeId);

    @POST("brocodes/{id}/report")
    Call<BaseRestfulObject> report(@Path("id") int brocodeId);

    @GET("brocodes/recent_upvotes_count")
    Call<BaseRestfulObject> getCountOfRecentUpvotesOfMyBrocodes();

    @GET("users/{id}")
    Call<BaseRestfulObject<User>> getUser(@Path("id") int userId);

    @GET("users/{id}/brocodes")
    Call<BaseRestfulObject<List<Brocode>>> getMyBrocodes(@Path("id") int userId, @Query("offset") int offset);

    @GET("users/{id}/upvotes")
    Call<BaseRestfulObject<List<Brocode>>> getMyUpvotes(@Path("id") int userId, @Query("offset") int offset);

    @GET("users/{id}/downvotes")
    Call<BaseRestfulObject<List<Brocode>>> getMyDownvotes(@Path("id") int userId, @Query("offset") int offset);

    @GET("users/{id}/followers")
    Call<BaseRestfulObject<List<User>>> getFollowers(@Path("id") int userId, @Query("offset") int offset);

    @GET("users/{id}/following")
    Call<BaseRestfulObject<List<User>>> getFollowing(@Path("id") int userId, @Query("offset") int offset);

    /** Toggles following: the asking device's user follows userId, or stops following. */
    @POST("users/{id}/follow")
    Call<BaseRestfulObject> postUserFollow(@Path("id") int userId, @Body String empty);

    @FormUrlEncoded
    @PUT("users/{id}/username")
    Call<BaseRestfulObject<User>> putUsername(@Path("id") int userId, @Field("username") String username);

    @Multipart
    @POST("users/{id}/profile")
    Call<BaseRestfulObject<User>> postProfile(@Path("id") int userId, @Part("user_data") RequestBody user_data);

    @Multipart
    @POST("users/{id}/profile")
    Call<BaseRestfulObject<User>> postProfile(@Path("id") int userId, @Part("user_data") RequestBody user_data, @Part MultipartBody.Part image);
}
