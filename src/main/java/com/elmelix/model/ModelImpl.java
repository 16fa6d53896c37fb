/*
 * Implements the model by turning each call into a request on an interface from ApiModule and
 * returning it as an RxJava 1 Observable. Sign-in and registration use a plain interface fetched
 * once at construction; every other call asks ApiModule for an interface bound to the access
 * token, which is read from shared preferences when the instance is created. Each returned
 * Observable is composed with one shared transformer, so work is subscribed on the io scheduler
 * and results are observed on the Android main thread. getTokenSync is the one method that waits
 * for a response before returning.
 */
package com.elmelix.model;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.elmelix.AppDelegate;
import com.elmelix.model.api.ApiInterface;
import com.elmelix.model.api.ApiModule;
import com.elmelix.model.api.UserAccount;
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
import com.elmelix.utils.SPreference;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModelImpl implements Model {

    /**
     * One raw transformer instance serves every request; the raw type lets the same object work
     * for any element type, and applySchedulers casts it to the type each caller needs.
     */
    private final Observable.Transformer schedulersTransformer =
            observable -> ((Observable) observable).subscribeOn(Schedulers.io())
                                                   .observeOn(AndroidSchedulers.mainThread());

    /**
     * Set only in the initializer and never reassigned here, so every token-bound call made by
     * this instance uses the value stored when it was created, or the empty default if nothing was
     * saved under that key.
     */
    private String token;

    /**
     * Token-free interface, used only to obtain a token and to register a user.
     */
    private ApiInterface apiInterface;

    {
        // The instance initializer runs on every construction before any method can be called, so
        // both fields are ready for the first request.
        apiInterface = ApiModule.getApiInterface();
        token = SPreference.getFromPrefs(AppDelegate.getContext(), "secret", "");
    }

    public Observable<Token> getToken(String login, String password) {
        // Goes through the token-free interface because the user has no token yet.
        return apiInterface.getToken("password", login, password)
                           .compose(applySchedulers());
    }

    public Token getTokenSync(String username, String password) {
        // Deferred so the request is made only when the outer blocking call subscribes; an
        // exception inside the lambda becomes an error notification, which the outer
        // toBlocking().first() rethrows to the caller.
        return Observable.defer(() -> {
            try {
                // No schedulers are composed, so this inner toBlocking().first() makes the request
                // and waits for it on the calling thread; first() also fails if the source
                // completes without emitting anything.
                return Observable.just(apiInterface.getToken("password", username, password).toBlocking().first());
            } catch (Exception e) {
                return Observable.error(e);
            }
        }).toBlocking().first();
    }

    public Observable<ResponseBody> registerUser(Register registerData) {
        return apiInterface.registerUser(registerData)
                           .compose(applySchedulers());
    }

    public Observable<UserConfig> getUserConfig() {
        // A token-bound interface is requested from ApiModule on each call instead of being kept
        // in a field, and it always receives the token value read at construction.
        return ApiModule.getApiTokenInterface(token)
                                   .getUserInfo()
                                   .compose(applySchedulers());
    }

    public Observable<List<Home>> getHomes() {
         return ApiModule.getApiTokenInterface(token)
                                   .getHomes()
                                   .compose(applySchedulers());
    }

    public Observable<Home> getHome(Integer homeId) {
        return ApiModule.getApiTokenInterface(token)
                                   .getHome(homeId)
                                   .compose(applySchedulers());
    }

    public Observable<List<Room>> getRooms(Integer homeId) {
        return ApiModule.getApiTokenInterface(token)
                                   .getRooms(homeId)
                                   .compose(applySchedulers());
    }

    public Observable<Integer> getUnreadNotificationCount() {
        return ApiModule.getApiTokenInterface(token)
                                   .getUnreadNotificationCount()
                                   .compose(applySchedulers());
    }

    public Observable<List<Message>> getChatMessages(Integer homeId, int take, int skip) {
        return ApiModule.getApiTokenInterface(token)
                                   .getChatMessages(homeId, take, skip)
                                   .compose(applySchedulers());
    }

    public Observable<ResponseBody> postMessage(AddMessage addMessage) {
        return ApiModule.getApiTokenInterface(token)
                                   .postMessage(addMessage)
                                   .compose(applySchedulers());
    }

    public Observable<ResponseBody> deleteMessage(int id) {
        return ApiModule.getApiTokenInterface(token)
                                   .deleteMessage(id)
                                   .compose(applySchedulers());
    }

    public Observable<List<HomeUser>> getHomeUsers(int id) {
        return ApiModule.getApiTokenInterface(token)
                                   .getHomeUsers(id)
                                   .compose(applySchedulers());
    }

    public Observable<ResponseBody> joinHome(HomeJoin homeJoin) {
        return ApiModule.getApiTokenInterface(token)
                                   .joinHome(homeJoin)
                                   .compose(applySchedulers());
    }

    public Observable<ResponseBody> createHome(HomeCreate homeCreate) {
        return ApiModule.getApiTokenInterface(token)
                                   .createHome(homeCreate)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<ChartAnalytic> getChartAnalytic(int deviceId, Integer power, String tag) {
        // Chart and log analytics come from ApiModule's chart-specific factory and
        // getAnalyticByPeriod from the power-specific one; all other token-bound calls share
        // getApiTokenInterface.
        return ApiModule.getApiTokenInterfaceForChartAnalytic(token)
                                   .getChartAnalytic(deviceId, power, tag)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<ResponseBody> switchHome(int homeId) {
        return ApiModule.getApiTokenInterface(token)
                                   .switchHome(homeId)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<String> getRegistrationId() {
        // Deferred so the instance ID lookup, which blocks while it fetches the token, runs at
        // subscription time on the io scheduler instead of on the thread that calls this method;
        // any exception it throws is emitted as onError.
        return Observable.defer(() -> {
            try {
                InstanceID instanceID = InstanceID.getInstance(AppDelegate.getContext());
                String deviceToken = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                return Observable.just(deviceToken);
            } catch (Exception e) {
                return Observable.error(e);
            }
        }).compose(applySchedulers());
    }

    @Override
    public Observable<String> registerGCMPush(String regId) {
        // Sends the given id with the stored token; getRegistrationId is the method here that
        // produces such an id.
        return ApiModule.getApiTokenInterface(token)
                                   .registerGCMPush(regId).compose(applySchedulers());
    }

    @Override
    public Observable<ResponseBody> putRegistrationId(String deviceId, PushNotificationRegister notifyRegisterData) {
        // Both arguments are forwarded unchanged to putRegisterId, and the reply is returned as an
        // unparsed body.
        return ApiModule.getApiTokenInterface(token)
                                   .putRegisterId(deviceId, notifyRegisterData).compose(applySchedulers());
    }

    @Override
    public Observable<ResponseBody> sendCommand(int id, int commandId) {
        // The command id is forwarded as given and the server's reply comes back unparsed, so
        // callers learn only success or failure from the stream.
        return ApiModule.getApiTokenInterface(token)
                                    .sendCommand(id, commandId)
                                    .compose(applySchedulers());
    }

    @Override
    public Observable<ChartAnalytic> getLogAnalytic(int deviceId) {
        return ApiModule.getApiTokenInterfaceForChartAnalytic(token)
                                    .getLogAnalytic(deviceId)
                                    .compose(applySchedulers());
    }

    @Override
    public Observable<Analytic> getAnalyticByPeriod(int deviceId, int period, String timeZone) {
        // The period and the time zone string are forwarded unchanged; the power-specific factory
        // supplies the interface.
        return ApiModule.getApiTokenInterfaceForPowerAnalytic(token)
                                   .getAnalyticByPeriod(deviceId, period, timeZone)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<List<MinMaxLogValue>> getMinMaxLogValues(int deviceId, int timeZone) {
        // The time zone is an int here, unlike the String zone that getAnalyticByPeriod takes;
        // both are forwarded unchanged.
        return ApiModule.getApiTokenInterface(token)
                                    .getMinMaxDeviceValue(deviceId, timeZone)
                                    .compose(applySchedulers());
    }

    @Override
    public Observable<PowerAnalytic> getTodayElectricityAnalytic(int deviceId) {
        // Today, predicted and month electricity figures share the same PowerAnalytic result type
        // and the general token-bound interface, differing only in the endpoint method called.
        return ApiModule.getApiTokenInterface(token)
                                   .getTodayElectricityAnalytic(deviceId)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<PowerAnalytic> getPredictElectricityAnalytic(int deviceId) {
        return ApiModule.getApiTokenInterface(token)
                                   .getPredictElectricityAnalytic(deviceId)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<PowerAnalytic> getMonthElectricityAnalytic(int deviceId) {
        return ApiModule.getApiTokenInterface(token)
                                   .getMonthElectricityAnalytic(deviceId)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<List<Message>> getMessagesByType(int homeId, Integer take, Integer skip, int itemTypeId) {
        // take and skip are boxed, so a caller may pass null; they are forwarded as given along
        // with the message type id.
        return ApiModule.getApiTokenInterface(token)
                                   .getMessagesByType(homeId, take, skip, itemTypeId)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<List<Notification>> getNotifications(int homeId, String language) {
        // The language string is forwarded unchanged alongside the home id.
        return ApiModule.getApiTokenInterface(token)
                                   .getNotifications(homeId, language)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<ResponseBody> editHome(Home home) {
        return ApiModule.getApiTokenInterface(token)
                                   .editHome(home)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<UserAccount> getUserAccount() {
        return ApiModule.getApiTokenInterface(token)
                                   .getUserAccount()
                                   .compose(applySchedulers());
    }

    public Observable<ResponseBody> editUserProfile(UserAccount user) {
        return ApiModule.getApiTokenInterface(token)
                                   .editUserProfile(user)
                                   .compose(applySchedulers());
    }

    @Override
    public Observable<ResponseBody> saveHomePhoto(int homeId, MultipartBody.Part body) {
        // The multipart part, including its field name and media type, is built by the caller and
        // forwarded untouched.
        return ApiModule.getApiTokenInterface(token)
                                    .saveHomePhoto(homeId, body)
                                    .compose(applySchedulers());
    }

    @Override
    public Observable<ResponseBody> saveUserPhoto(MultipartBody.Part body) {
        return ApiModule.getApiTokenInterface(token)
                                    .saveUserPhoto(body)
                                    .compose(applySchedulers());
    }

    // Subscribes on the io scheduler and delivers results on the main thread
    private <T> Observable.Transformer<T, T> applySchedulers() {
        // The unchecked cast holds for every T because the transformer only changes the threads
        // used and re-emits exactly the items it receives.
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }
}
