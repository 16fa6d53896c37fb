/*
 * Declares the data operations the app uses against its server: sign-in and registration, homes
 * and rooms, chat messages and notifications, device commands, sensor and power analytics, push
 * registration, and profile and photo updates. Every operation but one returns an RxJava 1
 * Observable that the caller subscribes to; getTokenSync alone hands back its value directly.
 * Operations whose reply needs no parsing emit the raw OkHttp ResponseBody. ModelImpl implements
 * each method by forwarding it to the network layer.
 */
package com.elmelix.model;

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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import rx.Observable;

public interface Model {

    /**
     * Asynchronous sign-in; in ModelImpl the token arrives on the Android main thread and needs no
     * prior token.
     */
    Observable<Token> getToken(String login, String password);

    /**
     * Synchronous counterpart of getToken that returns the token itself, so the calling thread
     * waits until the server answers or the call fails.
     */
    Token getTokenSync(String username, String password);

    Observable<ResponseBody> registerUser(Register registerData);

    Observable<UserConfig> getUserConfig();

    Observable<List<Home>> getHomes();

    Observable<Home> getHome(Integer homeId);

    Observable<List<Room>> getRooms(Integer homeId);

    Observable<Integer> getUnreadNotificationCount();

    Observable<List<Message>> getChatMessages(Integer homeId, int take, int skip);

    Observable<List<Message>> getMessagesByType(int homeId, Integer take, Integer skip, int itemTypeId);

    Observable<List<Notification>> getNotifications(int homeId, String language);

    Observable<ResponseBody> postMessage(AddMessage addMessage);

    Observable<ResponseBody> deleteMessage(int id);

    Observable<List<HomeUser>> getHomeUsers(int id);

    Observable<ResponseBody> joinHome(HomeJoin homeJoin);

    Observable<ResponseBody> createHome(HomeCreate homeCreate);

    Observable<ChartAnalytic> getChartAnalytic(int deviceId, Integer homeId, String tag);

    Observable<ResponseBody> switchHome(int homeId);

    /**
     * Emits this installation's push registration id, which comes from Google's instance ID
     * service rather than from the app's own server.
     */
    Observable<String> getRegistrationId();

    /**
     * Reports a registration id to the app's server, unlike getRegistrationId, which only obtains
     * one.
     */
    Observable<String> registerGCMPush(String regId);

    Observable<ResponseBody> putRegistrationId(String baseUrl, PushNotificationRegister notifyRegisterData);

    Observable<ResponseBody> sendCommand(int id, int commandId);

    Observable<ChartAnalytic> getLogAnalytic(int deviceId);

    Observable<Analytic> getAnalyticByPeriod(int deviceId, int period, String timeZone);

    Observable<List<MinMaxLogValue>> getMinMaxLogValues(int deviceId, int timeZone);

    Observable<PowerAnalytic> getTodayElectricityAnalytic(int deviceId);

    Observable<PowerAnalytic> getPredictElectricityAnalytic(int deviceId);

    Observable<PowerAnalytic> getMonthElectricityAnalytic(int deviceId);

    Observable<ResponseBody> editHome(Home home);

    Observable<UserAccount> getUserAccount();

    Observable<ResponseBody> editUserProfile(UserAccount user);

    /**
     * The photo travels as a ready-made multipart part that the caller builds; saveUserPhoto below
     * takes the same kind of part without a home id.
     */
    Observable<ResponseBody> saveHomePhoto(int homeId, MultipartBody.Part body);

    Observable<ResponseBody> saveUserPhoto(MultipartBody.Part body);
}
