/*
 * Declares the server's REST endpoints for Retrofit: each method names an HTTP verb and a path
 * relative to ApiModule's base URL, and its @Path, @Query, @Field, @Body and @Part arguments fill
 * in the request. Results arrive as RxJava Observables of the decoded body, or as ResponseBody
 * when the raw response is enough. The ApiModule factory that builds the instance decides whether
 * a Bearer header is sent and whether Analytic and ChartAnalytic are decoded by their custom
 * deserializers.
 */
package com.elmelix.model.api;

import com.elmelix.model.data.AddMessage;
import com.elmelix.model.data.Analytic;
import com.elmelix.model.data.ChartAnalytic;
import com.elmelix.model.data.Home;
import com.elmelix.model.data.HomeCreate;
import com.elmelix.model.data.HomeJoin;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.Message;
import com.elmelix.model.data.MinMaxLogValue;
import com.elmelix.model.data.Notification;
import com.elmelix.model.data.PowerAnalytic;
import com.elmelix.model.data.PushNotificationRegister;
import com.elmelix.model.data.Register;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.Token;
import com.elmelix.model.data.UserConfig;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiInterface {

    /**
     * Sent form-encoded as grant_type, username and password fields; the returned Token carries
     * the access token that other calls send as a Bearer header.
     */
    @POST("token")
    @FormUrlEncoded
    Observable<Token> getToken(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    @GET("api/Homes")
    Observable<List<Home>> getHomes();

    @GET("api/homes/{id}")
    Observable<Home> getHome(@Path("id") int id);

    @GET("api/rooms/home/{home}")
    Observable<List<Room>> getRooms(@Path("home") Integer homeId);

    @GET("api/user/info")
    Observable<UserAccount> getUserAccount();

    @POST("api/user/info")
    Observable<ResponseBody> editUserProfile(@Body UserAccount acc);

    @POST("api/homes/edit")
    Observable<ResponseBody> editHome(@Body Home home);

    @Headers("Content-Type: application/json")
    @PUT("api/account/register")
    Observable<ResponseBody> registerUser(@Body Register userData);

    /**
     * gcmCode goes into the query string as id, while the registration object is sent as the JSON
     * body.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/mobile/register")
    Observable<ResponseBody> putRegisterId(@Query("id") String gcmCode, @Body PushNotificationRegister pushNotificationRegister);

    /**
     * The Gson converter reads the response body as a JSON string value.
     */
    @POST("api/mobile/register")
    Observable<String > registerGCMPush(@Query("handle") String gcmKey);

    @GET("api/messages/{homeId}")
    Observable<List<Message>> getChatMessages(@Path("homeId") Integer homeId, @Query("take") int take, @Query("skip") int skip);

    /**
     * Shares the path of getChatMessages and adds an itemTypeId filter; because take and skip are
     * boxed, passing null leaves that parameter out of the URL.
     */
    @GET("api/messages/{homeId}")
    Observable<List<Message>> getMessagesByType(@Path("homeId") int homeId, @Query("take") Integer take, @Query("skip") Integer skip, @Query("itemTypeId") int job);

    /**
     * The pns=gcm query is part of the relative URL, so every post carries it.
     */
    @Headers("Content-Type: application/json")
    @POST("api/messages/add?pns=gcm")
    Observable<ResponseBody> postMessage(@Body AddMessage message);

    @DELETE("api/messages/{id}")
    Observable<ResponseBody> deleteMessage(@Path("id") int id);

    @GET("api/notifs/home/{id}")
    Observable<List<Notification>> getNotifications(@Path("id") Integer id, @Query("lang") String locale);

    @PUT("api/homes/create")
    Observable<ResponseBody> createHome(@Body HomeCreate home);

    @GET("api/notifs/count/unread")
    Observable<Integer> getUnreadNotificationCount();

    @POST("api/homes/switch/{id}")
    Observable<ResponseBody> switchHome(@Path("id") int id);

    @GET("api/user/home/{id}")
    Observable<List<HomeUser>> getHomeUsers(@Path("id") int id);

    @GET("api/config/user")
    Observable<UserConfig> getUserInfo();

    /**
     * The date string is URL-encoded into its path segment as given; the fixed mock=true query is
     * sent on every call, as on the other analytic endpoints here.
     */
    @GET("api/analitic/chart/device/{id}/{period}/date/{date}?mock=true")
    Observable<ChartAnalytic> getChartAnalytic(@Path("id") int id, @Path("period") Integer period, @Path("date") String date);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path in the
     * base URL is not prefixed, unlike the other methods. The Analytic result needs
     * AnalyticDeserializer.
     */
    @GET("/api/analitic/power/device/{id}/period/{period}/date/{date}?mock=true")
    Observable<Analytic> getAnalyticByPeriod(@Path("id") Integer id, @Path("period") Integer period, @Path("date") String date);

    /**
     * The period is fixed at 6 in the path, so only the device id varies.
     */
    @GET("api/analitic/logs/average/device/{id}/period/6?mock=true")
    Observable<ChartAnalytic> getLogAnalytic(@Path("id") int id);

    @Multipart
    @POST("api/user/avatar")
    Observable<ResponseBody> saveUserPhoto(@Part MultipartBody.Part avatar);

    @Multipart
    @POST("api/homes/avatar/{id}")
    Observable<ResponseBody> saveHomePhoto(@Path("id") int id,@Part MultipartBody.Part avatar);

    @GET("api/analitic/logs/minmax/device/{id}/period/{period}?mock=true")
    Observable<List<MinMaxLogValue>> getMinMaxDeviceValue(@Path("id") int id, @Path("period") int period);

    @GET("api/analitic/power/today/device/{id}?mock=true")
    Observable<PowerAnalytic> getTodayElectricityAnalytic(@Path("id") Integer id);

    @GET("api/analitic/power/currmonth/device/{id}?mock=true")
    Observable<PowerAnalytic> getMonthElectricityAnalytic(@Path("id") Integer id);

    @GET("api/analitic/power/predict/device/{id}?mock=true")
    Observable<PowerAnalytic> getPredictElectricityAnalytic(@Path("id") Integer id);

    /**
     * Both the device id and the command code go in the path; the POST has no body.
     */
    @POST("api/device/{id}/command/{command}")
    Observable<ResponseBody> sendCommand(@Path("id") int id, @Path("command") int command);

    @POST("api/homes/join")
    Observable<ResponseBody> joinHome(@Body HomeJoin homeJoin);

}
