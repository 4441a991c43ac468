// Stand-in for the backend's account, device, session, media, benchmark and personal-best paths.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;
import standin.ApiServer.Route;

class Records {

    static final String[] BEST_METRICS = {"totalDistance", "highSpeedRunning", "highMetabolicLoadDistance", "distancePerMinute", "maxSpeed"};

    private final Store store;

    Records(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("user/registration", this::register);
        routes.put("user/profile", this::profile);
        routes.put("user/update", this::update);
        routes.put("user/delete", this::deleteUser);
        routes.put("user/device/add", call -> saveDevice(call, true));
        routes.put("user/device/update", call -> saveDevice(call, false));
        routes.put("user/device/delete", this::deleteDevice);
        routes.put("user/device/get/list", this::listDevices);
        routes.put("user/device/auth/create", this::refuseUnlockCode);
        routes.put("user/device/auth/getById", this::refuseUnlockCode);
        routes.put("session/create", this::saveSession);
        routes.put("session/update", this::saveSession);
        routes.put("session/get", this::getSession);
        routes.put("session/list", this::listSessions);
        routes.put("session/delete", this::deleteSession);
        routes.put("media/upload", this::upload);
        routes.put("benchmarks/junior/get", call -> findBenchmark("juniorBenchmarks", "benchmarkGroupId", Store.text(call.object(), "benchmarkGroupId", null)));
        routes.put("benchmarks/junior/list", this::juniorList);
        routes.put("benchmarks/senior/get", this::seniorGet);
        routes.put("benchmarks/senior/list", this::seniorList);
        routes.put("benchmarks/academy/list", call -> byPartnership(call, "academyBenchmarks"));
        routes.put("benchmarks/pro/list", call -> byPartnership(call, "proBenchmarks"));
        routes.put("user/personal-bests-all-sports", this::personalBests);
    }

    // accounts and profiles

    private Reply register(Call call) {
        JsonObject profile = new JsonObject();
        applyProfile(profile, call.object());
        // the date the app sends, in milliseconds as it reads it; now when it sends none
        if (!profile.has("userRegistrationDate")) {
            profile.addProperty("userRegistrationDate", System.currentTimeMillis());
        }
        profile.addProperty("userId", call.user);
        store.profiles.put(call.user, profile);
        return Store.ok("0", profile);
    }

    private Reply profile(Call call) {
        JsonObject profile = store.profiles.get(call.user);
        return profile == null ? Store.refused(404, "No profile for this user") : Store.ok("0", profile);
    }

    private Reply update(Call call) {
        JsonObject profile = store.profiles.get(call.user);
        if (profile == null) {
            return Store.refused(404, "No profile for this user");
        }
        applyProfile(profile, call.object());
        return Store.ok("0", profile);
    }

    private void applyProfile(JsonObject profile, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            if (!field.getKey().equals("userId") && !field.getValue().isJsonNull()) {
                profile.add(field.getKey().equals("email") ? "userEmail" : field.getKey(), field.getValue());
            }
        }
        profile.addProperty("userNameLowerCase", Store.text(profile, "userName", "").toLowerCase());
        profile.addProperty("userLastUpdatedDate", System.currentTimeMillis() / 1000);
    }

    private Reply deleteUser(Call call) {
        if (!call.user.equals(store.pool.userOf(Store.text(call.object(), "cognitoAccessToken", null)))) {
            return new Reply(200, Store.failure("403", "The access token does not belong to this user"));
        }
        String user = call.user;
        store.profiles.remove(user);
        store.sessions.remove(user);
        store.devices.remove(user);
        store.notifications.remove(user);
        for (Iterator<Store.League> it = store.leagues.values().iterator(); it.hasNext(); ) {
            Store.League league = it.next();
            league.members.remove(user);
            league.pending.remove(user);
            if (user.equals(league.owner)) {
                it.remove();
            }
        }
        for (Store.Squad squad : store.squads.values()) {
            squad.players.remove(user);
        }
        store.pool.delete(user);
        return Store.ok("0", null);
    }

    // devices

    private Reply saveDevice(Call call, boolean add) {
        JsonObject body = call.object();
        JsonObject device = body.has("userApexDevice") ? body.getAsJsonObject("userApexDevice") : null;
        String deviceId = Store.text(device, "deviceId", null);
        if (deviceId == null) {
            return Store.refused(400, "userApexDevice.deviceId is required");
        }
        Map<String, JsonObject> devices = store.devicesOf(call.user);
        if (!add && !devices.containsKey(deviceId)) {
            return Store.refused(404, "No such device");
        }
        JsonObject saved = add ? new JsonObject() : devices.get(deviceId);
        for (Map.Entry<String, JsonElement> field : device.entrySet()) {
            saved.add(field.getKey(), field.getValue());
        }
        saved.addProperty("deviceOwner", call.user);
        saved.addProperty("deviceLastUpdated", System.currentTimeMillis() / 1000);
        devices.put(deviceId, saved);
        return Store.ok("0", saved);
    }

    private Reply deleteDevice(Call call) {
        JsonObject removed = store.devicesOf(call.user).remove(Store.text(call.object(), "deviceId", ""));
        return removed == null ? Store.refused(404, "No such device") : Store.ok("0", null);
    }

    private Reply listDevices(Call call) {
        int cpFlag = Store.ordinal(call.object(), "cpFlag");
        JsonArray list = new JsonArray();
        for (JsonObject device : store.devicesOf(call.user).values()) {
            if (cpFlag < 0 || Store.ordinal(device, "cpFlag") == cpFlag) {
                list.add(device);
            }
        }
        return Store.ok("0", list);
    }

    /** Unlock codes are an activation check: this stand-in knows no valid code and refuses them all. */
    private Reply refuseUnlockCode(Call call) {
        return new Reply(200, Store.failure("400", "This unlock code is not valid."));
    }

    // sessions

    private Reply saveSession(Call call) {
        JsonObject session = call.object();
        if (!session.has("sessionId")) {
            return Store.refused(400, "sessionId is required");
        }
        int sessionId = session.get("sessionId").getAsInt();
        JsonObject saved = store.sessionsOf(call.user).computeIfAbsent(sessionId, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : session.entrySet()) {
            saved.add(field.getKey(), field.getValue());
        }
        saved.addProperty("userId", call.user);
        return Store.ok("0", null);
    }

    private Reply getSession(Call call) {
        JsonObject session = store.sessionsOf(call.user).get(sessionId(call.object()));
        return session == null ? Store.refused(404, "No such session") : Store.ok("0", session);
    }

    private Reply listSessions(Call call) {
        int cpFlag = Store.ordinal(call.object(), "cpFlag");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject session : store.sessionsOf(call.user).values()) {
            // A session sent without cpFlag belongs to the default partnership, 0.
            if (!Store.deleted(session) && (cpFlag < 0 || Math.max(Store.ordinal(session, "cpFlag"), 0) == cpFlag)) {
                JsonObject summary = new JsonObject();
                for (String field : new String[]{"sessionId", "sessionStartTime", "sessionTotalDistance", "sessionType", "sessionSport",
                        "sessionTitle", "sessionAveragePace", "sessionMaxSpeed", "sessionLocationName", "sessionTotalDuration"}) {
                    if (session.has(field)) {
                        summary.add(field, session.get(field));
                    }
                }
                list.add(summary);
            }
        }
        list.sort((a, b) -> Double.compare(Store.number(a, "sessionStartTime"), Store.number(b, "sessionStartTime")));
        return Store.ok("0", Store.array(list));
    }

    private Reply deleteSession(Call call) {
        JsonObject removed = store.sessionsOf(call.user).remove(sessionId(call.object()));
        return removed == null ? Store.refused(404, "No such session") : Store.ok("0", null);
    }

    private static Integer sessionId(JsonObject body) {
        return body.has("sessionId") ? (int) Store.number(body, "sessionId") : null;
    }

    // media: mediaType 0 a session image, 1 the profile photo, 2 a league image

    private Reply upload(Call call) {
        JsonObject body = call.object();
        String media = Store.text(body, "media", null);
        if (media == null || media.isEmpty()) {
            return Store.refused(400, "media is required");
        }
        byte[] bytes = Base64.getMimeDecoder().decode(media.substring(media.indexOf(',') + 1));
        String type = Store.mediaType(bytes);
        String name = UUID.randomUUID() + (type.equals("image/png") ? ".png" : type.equals("image/jpeg") ? ".jpg" : ".bin");
        String url = store.baseUrl + "media/" + name;
        int mediaType = Store.ordinal(body, "mediaType");
        if (mediaType == 0) {
            JsonObject session = store.sessionsOf(call.user).get(sessionId(body));
            if (session != null) {
                session.addProperty("sessionImageUrl", url);
            }
        } else if (mediaType == 1) {
            JsonObject profile = store.profiles.get(call.user);
            if (profile != null) {
                profile.addProperty("userProfileImageUrl", url);
            }
        } else if (mediaType == 2) {
            Store.League league = store.leagues.get(Store.text(body, "leagueId", ""));
            if (league == null || !call.user.equals(league.owner)) {
                return new Reply(200, Store.failure("403", "Only the league's admin can change its image"));
            }
            league.imageUrl = url;
        } else {
            return Store.refused(400, "Unknown mediaType");
        }
        store.media.put(name, bytes);
        JsonObject data = new JsonObject();
        data.addProperty("sessionImage", url);
        return Store.ok("0", data);
    }

    // benchmarks, from the seed data: distances (total, high-speed running, HMLD) are per-minute
    // rates, which the app scales by a session's minutes; max speed is a peak in m/s

    private JsonArray seed(String name) {
        return store.seed.getAsJsonArray(name);
    }

    private Reply findBenchmark(String list, String key, String id) {
        for (JsonElement record : seed(list)) {
            if (Store.text(record.getAsJsonObject(), key, "").equals(id)) {
                return Store.ok("0", record);
            }
        }
        return Store.refused(404, "No such benchmark group");
    }

    private Reply juniorList(Call call) {
        JsonObject body = call.object();
        boolean all = body.has("sendAll") && body.get("sendAll").getAsBoolean();
        boolean pro = "true".equalsIgnoreCase(Store.text(body, "userProfessionalData", "false"));
        JsonArray list = new JsonArray();
        for (JsonElement element : seed("juniorBenchmarks")) {
            JsonObject group = element.getAsJsonObject();
            if (all || group.get("benchmarkGroupIsPro").getAsBoolean() == pro
                    && Store.ordinal(group, "benchmarkGroupGender") == Store.ordinal(body, "userGender")
                    && Store.ordinal(group, "benchmarkGroupSport") == Store.ordinal(body, "userSportType")) {
                list.add(group);
            }
        }
        return Store.ok("0", list);
    }

    private Reply seniorGet(Call call) {
        JsonObject body = call.object();
        for (JsonElement element : seed("seniorBenchmarks")) {
            JsonObject record = element.getAsJsonObject();
            if (Store.ordinal(record, "benchmarkGender") == Store.ordinal(body, "userGender")
                    && Store.ordinal(record, "benchmarkSport") == Store.ordinal(body, "userSportType")
                    && Store.text(record, "benchmarkFieldPositionId", "").equals(Store.text(body, "userFieldPositionId", null))) {
                return Store.ok("0", record);
            }
        }
        return Store.refused(404, "No community benchmark for this gender, sport and position");
    }

    private Reply seniorList(Call call) {
        JsonObject body = call.object();
        JsonArray list = new JsonArray();
        for (JsonElement element : seed("seniorBenchmarks")) {
            JsonObject record = element.getAsJsonObject();
            JsonElement positions = body.get(String.valueOf(Store.ordinal(record, "benchmarkSport")));
            if (positions != null && positions.isJsonArray()
                    && positions.getAsJsonArray().contains(record.get("benchmarkFieldPositionId"))) {
                list.add(record);
            }
        }
        return Store.ok("0", list);
    }

    private Reply byPartnership(Call call, String name) {
        int cpFlag = Store.ordinal(call.object(), "cpFlag");
        JsonArray list = new JsonArray();
        for (JsonElement record : seed(name)) {
            if (cpFlag < 0 || Store.ordinal(record.getAsJsonObject(), "cpFlag") == cpFlag) {
                // A pro's avatar is a picture URL on this server (the seed names none).
                if ("".equals(Store.text(record.getAsJsonObject(), "playerAvatar", null))) {
                    record.getAsJsonObject().addProperty("playerAvatar", store.baseUrl + "media/" + Store.text(record.getAsJsonObject(), "ID", ""));
                }
                list.add(record);
            }
        }
        return Store.ok("200", list);
    }

    // personal bests: each metric's best session, per sport

    private Reply personalBests(Call call) {
        Map<Integer, JsonObject> bests = new TreeMap<>();
        for (JsonObject session : store.sessionsOf(call.user).values()) {
            int sport = Store.ordinal(session, "sessionSport");
            if (Store.deleted(session) || sport < 0) {
                continue;
            }
            JsonObject best = bests.computeIfAbsent(sport, k -> new JsonObject());
            for (String metric : BEST_METRICS) {
                double value = Store.metric(session, metric);
                if (value > 0 && (!best.has(metric) || value > Store.number(best.getAsJsonObject(metric), "metricValue"))) {
                    JsonObject record = new JsonObject();
                    record.addProperty("sessionId", Store.text(session, "sessionId", ""));
                    record.addProperty("metricValue", value);
                    record.addProperty("sessionTitle", Store.text(session, "sessionTitle", ""));
                    record.addProperty("dateRecorded", (long) Store.number(session, "sessionStartTime"));
                    best.add(metric, record);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> entry : bests.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("sportNumber", String.valueOf(entry.getKey()));
            item.add("pbObject", entry.getValue());
            list.add(item);
        }
        return new Reply(200, list);
    }
}
