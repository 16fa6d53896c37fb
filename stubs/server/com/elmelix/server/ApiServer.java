/*
 * Stand-in for the smart-home cloud API and its WebSocket hub (a server that commands devices, so
 * not rebuilt): runs in-process on localhost for the tests and the start. Its state lives in memory,
 * seeded from stubs/server/demo-home.json, and every answer is computed from that state and from
 * what the app sends. The JSON follows the field names of the app's model classes.
 */
package com.elmelix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Serves the app's HTTP API and WebSocket from in-memory JSON through MockWebServer: reset reloads
 * the seed and restamps seeded messages and notifications against the current time, start
 * publishes the two base URLs as system properties, and dispatch routes on method plus query-less
 * path. Only token, register and the socket upgrade skip the bearer check; others need a token
 * issued by token, else 401, and a RuntimeException becomes a 500 carrying its text. dispatch,
 * reset, addMessage, the test accessors and Hub.onMessage share the instance monitor. Readings
 * count as hourly, the newest at the last reset's time, which places them in chart buckets.
 */
public class ApiServer extends Dispatcher {

    private static final String MAIL_SUFFIX = "+7BBD4BFF2D86";
    private static final long HOUR = 3600_000L;

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private JsonArray users, homes, rooms, devices, messages, notifications;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, JsonObject> registrations = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private int nextId = 1000;
    private long now;

    /** Receives (handle, push JSON) for every push sent to a registered handle. */
    public volatile BiConsumer<String, String> pushSink = (handle, json) -> { };

    public ApiServer() {
        reset();
        server.setDispatcher(this);
    }

    /** Starts on localhost and points the app's settings at it. */
    public ApiServer start() throws IOException {
        server.start();
        System.setProperty("elmelix.api.url", server.url("/").toString());
        System.setProperty("elmelix.ws.url", server.url("/PmWebSocketHub/").toString().replace("http", "ws"));
        return this;
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/demo-home.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        now = System.currentTimeMillis();
        users = seed.getAsJsonArray("users");
        homes = seed.getAsJsonArray("homes");
        rooms = seed.getAsJsonArray("rooms");
        devices = seed.getAsJsonArray("devices");
        messages = new JsonArray();
        notifications = new JsonArray();
        tokens.clear();
        registrations.clear();
        requests.clear();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            addMessage(m.get("userId").getAsInt(), m.get("homeId").getAsInt(), m.get("itemTypeId").getAsInt(),
                    m.get("text").getAsString(), minuteFormat().format(new Date(now - m.get("hoursAgo").getAsLong() * HOUR)));
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("id", nextId++);
            n.addProperty("read", false);
            n.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'", Locale.US)
                    .format(new Date(now - n.remove("hoursAgo").getAsLong() * HOUR)));
            notifications.add(n);
        }
    }

    // ---- what tests look at

    public synchronized JsonObject user(String email) {
        return find(users, "email", email);
    }

    public synchronized JsonObject home(int id) {
        return byId(homes, id);
    }

    public synchronized JsonObject device(int id) {
        return byId(devices, id);
    }

    public synchronized List<JsonObject> messagesOf(int homeId) {
        List<JsonObject> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i).getAsJsonObject();
            if (m.get("homeId").getAsInt() == homeId) result.add(m);
        }
        return result;
    }

    public synchronized List<JsonObject> notifications(int homeId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : notifications) {
            if (e.getAsJsonObject().get("homeId").getAsInt() == homeId) result.add(e.getAsJsonObject());
        }
        return result;
    }

    public synchronized List<JsonObject> registrations() {
        return new ArrayList<>(registrations.values());
    }

    /** Method and path of every request, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- HTTP

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String route = request.getMethod() + " " + path.replaceFirst("\\?.*", "");
        requests.add(request.getMethod() + " " + path);
        Map<String, String> query = query(path);
        String body = request.getBody().readUtf8();
        try {
            if (route.equals("GET /PmWebSocketHub/")) {
                return new MockResponse().withWebSocketUpgrade(new Hub());
            }
            if (route.equals("POST /token")) {
                return token(query(" ?" + body));
            }
            if (route.equals("PUT /api/account/register")) {
                return register(JsonParser.parseString(body).getAsJsonObject());
            }
            JsonObject user = authorised(request.getHeader("Authorization"));
            if (user == null) {
                return new MockResponse().setResponseCode(401);
            }
            return authorisedRoute(route, query, body, user, request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse authorisedRoute(String route, Map<String, String> query, String body, JsonObject user,
                                         RecordedRequest request) {
        Matcher m;
        int homeId = user.get("homeId").getAsInt();
        if (route.equals("GET /api/config/user")) return json(config(user));
        if (route.equals("GET /api/Homes")) {
            JsonArray list = new JsonArray();
            for (JsonElement h : homes) if (isMember(h.getAsJsonObject(), user)) list.add(homeJson(h.getAsJsonObject()));
            return json(list);
        }
        if ((m = match("GET /api/homes/(\\d+)", route)) != null) return json(homeJson(byId(homes, id(m))));
        if (route.equals("POST /api/homes/edit")) {
            JsonObject edit = JsonParser.parseString(body).getAsJsonObject();
            JsonObject home = byId(homes, edit.get("id").getAsInt());
            if (home == null || !isMember(home, user)) return status(404);
            for (String key : new String[]{"title", "abbrev", "accessKey"}) home.add(key, edit.get(key));
            return ok();
        }
        if (route.equals("PUT /api/homes/create")) {
            String title = JsonParser.parseString(body).getAsJsonObject().get("title").getAsString();
            JsonObject home = new JsonObject();
            int id = nextId++;
            home.addProperty("id", id);
            home.addProperty("title", title);
            home.addProperty("abbrev", title.toUpperCase(Locale.US).replaceAll("[^A-ZА-Я0-9]", "") + id);
            home.addProperty("accessKey", "key" + Integer.toHexString(title.hashCode() ^ id));
            home.addProperty("image", "home.png");
            home.addProperty("gatewayId", -1);
            home.addProperty("homeState", 1);
            home.addProperty("owner", user.get("id").getAsInt());
            JsonArray members = new JsonArray();
            members.add(user.get("id"));
            home.add("members", members);
            homes.add(home);
            user.addProperty("homeId", id);
            return ok();
        }
        if (route.equals("POST /api/homes/join")) {
            JsonObject join = JsonParser.parseString(body).getAsJsonObject();
            for (JsonElement e : homes) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("abbrev").getAsString().equals(str(join, "abbrev"))
                        && h.get("accessKey").getAsString().equals(str(join, "accessKey"))) {
                    if (!isMember(h, user)) h.getAsJsonArray("members").add(user.get("id"));
                    user.addProperty("homeId", h.get("id").getAsInt());
                    return ok();
                }
            }
            return status(400).setBody("{\"Message\":\"Wrong home login or password\"}");
        }
        if ((m = match("POST /api/homes/switch/(\\d+)", route)) != null) {
            JsonObject home = byId(homes, id(m));
            if (home == null || !isMember(home, user)) return status(404);
            user.addProperty("homeId", id(m));
            return ok();
        }
        if ((m = match("GET /api/user/home/(\\d+)", route)) != null) {
            JsonArray list = new JsonArray();
            JsonObject home = byId(homes, id(m));
            if (home != null) {
                for (JsonElement member : home.getAsJsonArray("members")) {
                    JsonObject u = byId(users, member.getAsInt());
                    JsonObject hu = new JsonObject();
                    hu.add("id", u.get("id"));
                    hu.add("firstName", u.get("firstName"));
                    hu.add("image", u.get("image"));
                    list.add(hu);
                }
            }
            return json(list);
        }
        if (route.equals("GET /api/user/info")) {
            JsonObject info = new JsonObject();
            info.add("firstName", user.get("firstName"));
            info.add("lastName", user.get("lastName"));
            return json(info);
        }
        if (route.equals("POST /api/user/info")) {
            JsonObject info = JsonParser.parseString(body).getAsJsonObject();
            user.add("firstName", info.get("firstName"));
            user.add("lastName", info.get("lastName"));
            return ok();
        }
        if (route.equals("POST /api/user/avatar")) {
            user.addProperty("image", upload(request, body, "user" + user.get("id")));
            return ok();
        }
        if ((m = match("POST /api/homes/avatar/(\\d+)", route)) != null) {
            JsonObject home = byId(homes, id(m));
            if (home == null || !isMember(home, user)) return status(404);
            home.addProperty("image", upload(request, body, "home" + id(m)));
            return ok();
        }
        if ((m = match("GET /api/rooms/home/(\\d+)", route)) != null) {
            JsonArray list = new JsonArray();
            for (JsonElement e : rooms) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("homeId").getAsInt() == id(m)) {
                    JsonObject room = r.deepCopy();
                    JsonArray roomDevices = new JsonArray();
                    for (JsonElement d : devices) {
                        if (d.getAsJsonObject().get("roomId").getAsString().equals(r.get("id").getAsString())) {
                            roomDevices.add(deviceJson(d.getAsJsonObject()));
                        }
                    }
                    room.add("devices", roomDevices);
                    list.add(room);
                }
            }
            return json(list);
        }
        if (route.equals("GET /api/notifs/count/unread")) {
            int count = 0;
            for (JsonElement e : notifications) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("homeId").getAsInt() == homeId && !n.get("read").getAsBoolean()) count++;
            }
            return json(gson.toJsonTree(count));
        }
        if ((m = match("GET /api/notifs/home/(\\d+)", route)) != null) {
            JsonArray list = new JsonArray();
            String lang = query.getOrDefault("lang", "en");
            for (int i = notifications.size() - 1; i >= 0; i--) {
                JsonObject n = notifications.get(i).getAsJsonObject();
                if (n.get("homeId").getAsInt() == id(m)) {
                    n.addProperty("read", true);
                    JsonObject texts = n.getAsJsonObject("texts");
                    JsonObject out = new JsonObject();
                    out.add("id", n.get("id"));
                    out.add("type", n.get("type"));
                    out.add("date", n.get("date"));
                    out.add("message", texts.has(lang) ? texts.get(lang) : texts.get("en"));
                    list.add(out);
                }
            }
            return json(list);
        }
        if ((m = match("GET /api/messages/(\\d+)", route)) != null) {
            List<JsonObject> all = messagesOf(id(m));
            if (query.containsKey("itemTypeId")) {
                int type = Integer.parseInt(query.get("itemTypeId"));
                all.removeIf(msg -> msg.get("itemTypeId").getAsInt() != type);
            }
            int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
            int take = Integer.parseInt(query.getOrDefault("take", String.valueOf(Integer.MAX_VALUE)));
            JsonArray list = new JsonArray();
            for (int i = skip; i < all.size() && i - skip < take; i++) list.add(all.get(i));
            return json(list);
        }
        if (route.equals("POST /api/messages/add")) {
            JsonObject add = JsonParser.parseString(body).getAsJsonObject();
            JsonObject message = addMessage(user.get("id").getAsInt(), add.get("homeId").getAsInt(),
                    add.get("itemTypeId").getAsInt(), add.get("text").getAsString(), str(add, "date"));
            if ("gcm".equals(query.get("pns"))) push(message);
            return ok();
        }
        if ((m = match("DELETE /api/messages/(\\d+)", route)) != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getAsJsonObject().get("id").getAsInt() == id(m)) {
                    messages.remove(i);
                    return ok();
                }
            }
            return status(404);
        }
        if (route.equals("POST /api/mobile/register")) {
            String id = "reg-" + nextId++;
            JsonObject registration = new JsonObject();
            registration.addProperty("id", id);
            registration.addProperty("Handle", query.get("handle"));
            registrations.put(id, registration);
            return json(gson.toJsonTree(id));
        }
        if (route.equals("PUT /api/mobile/register")) {
            JsonObject registration = registrations.get(query.get("id"));
            if (registration == null) return status(404);
            JsonObject data = JsonParser.parseString(body).getAsJsonObject();
            for (String key : new String[]{"Platform", "Handle", "Tag"}) registration.add(key, data.get(key));
            return ok();
        }
        if ((m = match("POST /api/device/(\\d+)/command/(\\d+)", route)) != null) {
            JsonObject device = byId(devices, id(m));
            if (device == null) return status(404);
            int command = Integer.parseInt(m.group(2));
            device.addProperty("deviceStateId", command);
            float value = command == 2 && device.has("power") ? device.get("power").getAsFloat() : 0f;
            device.getAsJsonArray("readings").add(value);
            return ok();
        }
        if ((m = match("GET /api/analitic/chart/device/(\\d+)/(\\d+)/date/[^/]+", route)) != null) {
            return json(buckets(byId(devices, id(m)), Integer.parseInt(m.group(2)), false, user));
        }
        if ((m = match("GET /api/analitic/power/device/(\\d+)/period/(\\d+)/date/[^/]+", route)) != null) {
            return json(buckets(byId(devices, id(m)), Integer.parseInt(m.group(2)), true, user));
        }
        if ((m = match("GET /api/analitic/logs/average/device/(\\d+)/period/6", route)) != null) {
            JsonObject result = new JsonObject();
            JsonArray readings = readings(byId(devices, id(m)));
            for (int i = 0; i < readings.size(); i++) result.addProperty(String.valueOf(i + 1), Math.round(readings.get(i).getAsFloat()));
            return json(result);
        }
        if ((m = match("GET /api/analitic/logs/minmax/device/(\\d+)/period/\\d+", route)) != null) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (JsonElement r : readings(byId(devices, id(m)))) {
                min = Math.min(min, r.getAsFloat());
                max = Math.max(max, r.getAsFloat());
            }
            if (min > max) min = max = 0;
            return json(JsonParser.parseString("[{\"value\":" + min + "},{\"value\":" + max + "}]"));
        }
        if ((m = match("GET /api/analitic/power/(today|currmonth|predict)/device/(\\d+)", route)) != null) {
            return json(powerSummary(byId(devices, Integer.parseInt(m.group(2))), m.group(1), user));
        }
        return status(404);
    }

    private MockResponse token(Map<String, String> form) {
        JsonObject user = find(users, "email", form.get("username"));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            return status(400).setBody("{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}");
        }
        String token = "t" + user.get("id").getAsInt() + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(token, user.get("id").getAsInt());
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        return json(answer);
    }

    private MockResponse register(JsonObject form) {
        String name = str(form, "FirstName");
        String mail = str(form, "Email");
        mail = mail == null ? "" : mail.replace(MAIL_SUFFIX, "");
        String password = str(form, "Password");
        JsonObject state = new JsonObject();
        if (name == null || name.trim().isEmpty()) state.add("model.FirstName", errors("The Name field is required."));
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) state.add("model.Email", errors("The Email field is not a valid e-mail address."));
        else if (find(users, "email", mail) != null) state.add("model.Email", errors("Email '" + mail + "' is already taken."));
        if (password == null || password.length() < 6) state.add("model.Password", errors("The Password must be at least 6 characters long."));
        if (state.size() > 0) {
            JsonObject answer = new JsonObject();
            answer.addProperty("Message", "The request is invalid.");
            answer.add("ModelState", state);
            return status(400).setBody(answer.toString());
        }
        JsonObject user = new JsonObject();
        int id = nextId++;
        user.addProperty("id", id);
        user.addProperty("authId", "auth-" + id);
        user.addProperty("email", mail);
        user.addProperty("password", password);
        user.addProperty("firstName", name);
        user.addProperty("lastName", "");
        user.addProperty("image", str(form, "Image"));
        user.addProperty("homeId", -1);
        user.addProperty("lang", "ru");
        user.addProperty("timezone", "2");
        user.addProperty("currency", "UAH");
        user.addProperty("electricityRate", 1.44);
        users.add(user);
        return ok();
    }

    // ---- model

    private JsonObject config(JsonObject user) {
        int homeId = user.get("homeId").getAsInt();
        JsonObject home = homeId == -1 ? null : byId(homes, homeId);
        JsonObject config = new JsonObject();
        config.add("userId", user.get("id"));
        config.add("userAuthId", user.get("authId"));
        config.add("userName", user.get("email"));
        config.addProperty("gatewayId", home == null ? -1 : home.get("gatewayId").getAsInt());
        config.addProperty("homeState", home == null ? 0 : home.get("homeState").getAsInt());
        config.addProperty("homeId", homeId);
        config.addProperty("powerMeterId", home == null ? -1 : powerMeterOf(homeId));
        config.add("timezone", user.get("timezone"));
        config.add("image", user.get("image"));
        config.add("currency", user.get("currency"));
        config.add("electricityRate", user.get("electricityRate"));
        config.add("Lang", user.get("lang"));
        return config;
    }

    private int powerMeterOf(int homeId) {
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject();
            JsonObject room = byId(rooms, Integer.parseInt(d.get("roomId").getAsString()));
            if (d.get("deviceTypeId").getAsInt() == 11 && room.get("homeId").getAsInt() == homeId) return d.get("id").getAsInt();
        }
        return -1;
    }

    private JsonObject homeJson(JsonObject home) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "abbrev", "accessKey", "image"}) out.add(key, home.get(key));
        return out;
    }

    private JsonObject deviceJson(JsonObject device) {
        JsonObject out = device.deepCopy();
        out.remove("readings");
        out.remove("power");
        JsonArray readings = readings(device);
        out.addProperty("value", readings.size() == 0 ? 0f : readings.get(readings.size() - 1).getAsFloat());
        return out;
    }

    private JsonArray readings(JsonObject device) {
        return device == null ? new JsonArray() : device.getAsJsonArray("readings");
    }

    public synchronized JsonObject addMessage(int userId, int homeId, int itemTypeId, String text, String date) {
        JsonObject user = byId(users, userId);
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        message.add("firstName", user.get("firstName"));
        message.add("userImage", user.get("image"));
        message.addProperty("userId", userId);
        message.addProperty("homeId", homeId);
        message.addProperty("type", 1);
        message.addProperty("itemTypeId", itemTypeId);
        message.addProperty("status", 1);
        message.addProperty("text", text);
        message.addProperty("date", date == null ? minuteFormat().format(new Date()) : date);
        messages.add(message);
        return message;
    }

    /** Sends the message as a chat push (type 3) to every handle registered for a member of its home. */
    private void push(JsonObject message) {
        JsonObject home = byId(homes, message.get("homeId").getAsInt());
        for (JsonObject registration : registrations.values()) {
            JsonObject member = find(users, "email", str(registration, "Tag"));
            if (member == null || home == null || !isMember(home, member) || str(registration, "Handle") == null) continue;
            JsonObject push = new JsonObject();
            push.addProperty("type", 3);
            push.add("title", home.get("title"));
            push.add("message", message.get("text"));
            JsonObject text = new JsonObject();
            text.add("itemTypeId", message.get("itemTypeId"));
            text.add("firstName", message.get("firstName"));
            text.add("userImage", message.get("userImage"));
            push.add("text", text);
            pushSink.accept(str(registration, "Handle"), push.toString());
        }
    }

    /**
     * The device's hourly readings (the newest is now) put into the period's buckets: 1 day by hour
     * (1..24), 2 week by weekday (1..7 from Sunday), 3 month by week (1..5), 4 year by month
     * (1..12). Without power, each bucket is the readings' average as an integer; with power, the
     * average watts, the kWh and their cost at the user's rate.
     */
    private JsonObject buckets(JsonObject device, int period, boolean power, JsonObject user) {
        int size = period == 1 ? 24 : period == 2 ? 7 : period == 3 ? 5 : 12;
        float[] sum = new float[size];
        int[] count = new int[size];
        Calendar nowCal = calendar(now);
        JsonArray readings = readings(device);
        for (int i = 0; i < readings.size(); i++) {
            Calendar c = readingTime(readings, i);
            boolean inPeriod = c.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                    && (period == 4 || c.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH))
                    && (period > 2 || (c.get(Calendar.WEEK_OF_YEAR) == nowCal.get(Calendar.WEEK_OF_YEAR)))
                    && (period != 1 || c.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR));
            if (!inPeriod) continue;
            int key = period == 1 ? c.get(Calendar.HOUR_OF_DAY)
                    : period == 2 ? c.get(Calendar.DAY_OF_WEEK) - 1
                    : period == 3 ? Math.min(4, (c.get(Calendar.DAY_OF_MONTH) - 1) / 7)
                    : c.get(Calendar.MONTH);
            sum[key] += readings.get(i).getAsFloat();
            count[key]++;
        }
        JsonObject result = new JsonObject();
        for (int k = 0; k < size; k++) {
            float average = count[k] == 0 ? 0 : sum[k] / count[k];
            if (power) {
                result.add(String.valueOf(k + 1), power(average, sum[k] / 1000f, user));
            } else {
                result.addProperty(String.valueOf(k + 1), Math.round(average));
            }
        }
        return result;
    }

    private JsonObject powerSummary(JsonObject device, String which, JsonObject user) {
        Calendar nowCal = calendar(now);
        float kwh = 0;
        JsonArray readings = readings(device);
        for (int i = 0; i < readings.size(); i++) {
            Calendar c = readingTime(readings, i);
            boolean sameMonth = c.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && c.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH);
            if (sameMonth && (!which.equals("today") || c.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH))) {
                kwh += readings.get(i).getAsFloat() / 1000f;
            }
        }
        if (which.equals("predict")) {
            kwh = kwh / nowCal.get(Calendar.DAY_OF_MONTH) * nowCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        float watts = readings.size() == 0 ? 0 : readings.get(readings.size() - 1).getAsFloat();
        return power(watts, kwh, user);
    }

    /** Readings are hourly and the newest is now. */
    private Calendar readingTime(JsonArray readings, int index) {
        return calendar(now - (readings.size() - 1 - index) * HOUR);
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private JsonObject power(float watts, float kwh, JsonObject user) {
        JsonObject p = new JsonObject();
        p.addProperty("<WattsNow>k__BackingField", watts);
        p.addProperty("<Kwh>k__BackingField", kwh);
        p.addProperty("<Cost>k__BackingField", String.format(Locale.US, "%.2f", kwh * user.get("electricityRate").getAsFloat()));
        p.add("<Currency>k__BackingField", user.get("currency"));
        return p;
    }

    /** The uploaded part's stored name, taken from its file name. */
    private String upload(RecordedRequest request, String body, String prefix) {
        Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(body);
        if (!m.find() || request.getBodySize() == 0) throw new IllegalArgumentException("no file part");
        return prefix + "-" + m.group(1);
    }

    // ---- WebSocket hub

    private class Hub extends WebSocketListener {
        private JsonObject user;

        @Override
        public void onMessage(WebSocket socket, String text) {
            synchronized (ApiServer.this) {
                if (text.startsWith("{")) {
                    user = find(users, "email", str(JsonParser.parseString(text).getAsJsonObject(), "uname"));
                }
                if (user == null) return;
                JsonArray values = new JsonArray();
                for (JsonElement e : devices) {
                    JsonObject d = e.getAsJsonObject();
                    if (byId(rooms, Integer.parseInt(d.get("roomId").getAsString())).get("homeId").getAsInt()
                            == user.get("homeId").getAsInt()) {
                        JsonObject v = new JsonObject();
                        v.add("id", d.get("id"));
                        v.add("val", deviceJson(d).get("value"));
                        values.add(v);
                    }
                }
                socket.send(values.toString());
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
        }
    }

    // ---- helpers

    private JsonObject authorised(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        Integer id = tokens.get(header.substring(7));
        return id == null ? null : byId(users, id);
    }

    private boolean isMember(JsonObject home, JsonObject user) {
        return home.getAsJsonArray("members").contains(user.get("id"));
    }

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement e : array) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonArray errors(String text) {
        JsonArray a = new JsonArray();
        a.add(text);
        return a;
    }

    private static SimpleDateFormat minuteFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
    }

    private static Matcher match(String regex, String route) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    private static int id(Matcher m) {
        return Integer.parseInt(m.group(1));
    }

    private static Map<String, String> query(String path) {
        Map<String, String> map = new HashMap<>();
        int q = path.indexOf('?');
        if (q < 0) return map;
        for (String pair : path.substring(q + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private MockResponse json(JsonElement element) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(element.toString());
    }

    private static MockResponse ok() {
        return new MockResponse().setResponseCode(200).setBody("");
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }
}
