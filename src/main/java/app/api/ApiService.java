/*
 * Declares the HTTP calls the app makes as a Retrofit interface in which every method receives its
 * endpoint address through @Url, so each call site supplies the address. Parameters go out as
 * @Query pairs added to that URL, including on the POST methods, none of which declares a body.
 * Methods ending in a Continuation are Kotlin suspend functions seen from Java: they return either
 * the parsed result or a suspension marker. Methods returning Call must be executed or enqueued by
 * the caller.
 */
package app.api;

import com.newott.app.data.model.FavouriteModel;
import com.newott.app.data.model.LockCategoryResponse;
import com.newott.app.data.model.SettingsResponse;
import com.newott.app.data.model.TrailerModel;
import com.newott.app.data.model.guide.Epg;
import com.newott.app.data.model.liveChannels.RecordResponse;
import com.newott.app.data.model.login.ActiveCodeResponse;
import com.newott.app.data.model.login.LoginResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The no-cache header asks caches along the way not to serve a stored reply. Most calls here
     * carry it, but sendWatchInfo, loginWithNumber and getActiveCodeStatus do not.
     */
    @Headers("Cache-control: no-cache")
    @POST
    Object login(
            @Url String url,
            @Query("activecode") String aCode,
            @Query("macAddress") String macAddress,
            @Query("uid") String uid,
            @Query("app") String app,
            Continuation<? super LoginResponse> continuation
    );

    /**
     * Returns the raw body unparsed, and the caller reads it. The caller must close the
     * ResponseBody afterwards so the underlying connection is released.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> getStreamData(@Url String url);
    @GET
    @Headers("Cache-control: no-cache")
    Object getFavouriteItem(@Url String url, @Query("activecode") String aCode, Continuation<? super FavouriteModel> continuation);

    @GET
    @Headers("Cache-control: no-cache")
    Object getTrailer(@Url String url, @Query("id") String id, Continuation<? super TrailerModel> continuation);

    /**
     * lock is a boxed Integer, so passing null leaves that parameter out of the query. By
     * contrast, addFavourite's primitive int fav is always sent.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Object lockCategory(
            @Url String url,
            @Query("type") String type,
            @Query("activecode") String aCode,
            @Query("lock") Integer lock,
            @Query("cat_id[]") String catId,
            @Query("action") String action,
            Continuation<? super LockCategoryResponse> continuation);

    /**
     * fav is a primitive int, so it is present in every request, even when zero.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Object addFavourite(
            @Url String url,
            @Query("activecode") String aCode,
            @Query("type") String type,
            @Query("fav") int fav,
            @Query("streamid") String streamid,
            Continuation<? super FavouriteModel> continuation);

    /**
     * Like the other suspend calls, the result is delivered through the Continuation. Here the
     * response is converted to a String rather than a model class.
     */
    @POST
    Object sendWatchInfo(
            @Url String url,
            @Query("username") String username,
            @Query("password") String password,
            @Query("action") String action,
            @Query("series_id") String seriesId,
            @Query("vod_id") String vodId,
            @Query("stream_id") String streamId,
            Continuation<? super String> continuation);

    /**
     * autoplay is sent in its toString form, true or false, and is omitted from the query when
     * null.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Object updateSettings(
            @Url String url,
            @Query("activecode") String aCode,
            @Query("autoplay") Boolean autoplay,
            @Query("password") String password,
            @Query("lang") String language,
            Continuation<? super SettingsResponse> continuation);

    @POST
    Object loginWithNumber(
            @Url String url,
            @Query("username") String userName,
            @Query("password") String password,
            @Query("number") int number,
            Continuation<? super LoginResponse> continuation);

    /**
     * The EPG guide comes back as a Call<Epg> rather than through a Continuation. The caller runs
     * it and gets the body parsed into Epg.
     */
    @Headers("Cache-control: no-cache")
    @POST
    Call<Epg> getEpgGuide(
            @Url String url,
            @Query("username") String username,
            @Query("password") String password,
            @Query("action") String action,
            @Query("stream_id") String streamId
    );

    @POST
    Object getActiveCodeStatus(
            @Url String url,
            @Query("uid") String uid,
            Continuation<? super ActiveCodeResponse> continuation);


    /**
     * Returns a Call, so the recording list can be fetched either synchronously with execute() or
     * asynchronously with enqueue().
     */
    @GET
    @Headers("Cache-control: no-cache")
    Call<RecordResponse> getRecordings(@Url String url);

    @Headers("Cache-control: no-cache")
    @POST
    Object sendDeviceInfo(
            @Url String url,
            @Query("activecode") String aCode,
            @Query("macAddress") String macAddress,
            @Query("uid") String uid,
            @Query("app") String app,
            Continuation<? super String> continuation);
}
