// Stand-in for the backend's data store: the in-memory records of the stand-in server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Records are kept as the JSON the app sends and reads (field names of its models), so what is
 * stored goes back out in the same form. Enum fields travel as their numbers ("0", "1" …).
 */
class Store {

    static class League {
        String id;
        String name;
        String imageUrl;
        String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> pending = new LinkedHashSet<>();
    }

    static class Squad {
        JsonObject record;
        String code;
        /** Whether a coach approves each join: the players who asked wait in pending. */
        boolean approval;
        final Set<String> players = new LinkedHashSet<>();
        final Set<String> pending = new LinkedHashSet<>();
        final List<JsonObject> sessions = new ArrayList<>();
    }

    final UserPool pool;
    final JsonObject seed;
    String baseUrl;

    final Map<String, JsonObject> profiles = new HashMap<>();
    final Map<String, Map<String, JsonObject>> devices = new HashMap<>();
    final Map<String, Map<Integer, JsonObject>> sessions = new HashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    final Map<String, League> leagues = new LinkedHashMap<>();
    final Map<String, Squad> squads = new LinkedHashMap<>();
    final List<JsonObject> coachMetrics = new ArrayList<>();

    Store(UserPool pool, JsonObject seed) {
        this.pool = pool;
        this.seed = seed;
    }

    synchronized byte[] media(String name) {
        return media.get(name);
    }

    static String mediaType(byte[] bytes) {
        if (bytes != null && bytes.length > 3 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P') {
            return "image/png";
        }
        if (bytes != null && bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    Map<Integer, JsonObject> sessionsOf(String user) {
        return sessions.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    Map<String, JsonObject> devicesOf(String user) {
        return devices.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    List<JsonObject> notificationsOf(String user) {
        return notifications.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** The user as leagues, leaderboards and searches show it. */
    JsonObject person(String user) {
        JsonObject profile = profiles.get(user);
        JsonObject person = new JsonObject();
        person.addProperty("userId", user);
        person.addProperty("userName", text(profile, "userName", ""));
        addIfSet(person, "userProfileImageUrl", text(profile, "userProfileImageUrl", ""));
        return person;
    }

    /** An image address is left out while there is none: the app loads any address it is given. */
    static void addIfSet(JsonObject object, String name, String url) {
        if (url != null && !url.isEmpty()) {
            object.addProperty(name, url);
        }
    }

    String nameOf(String user) {
        return text(profiles.get(user), "userName", "");
    }

    static JsonObject success(String statusCode, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("message", "OK");
        reply.addProperty("status-code", statusCode);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    static JsonObject failure(String statusCode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "failure");
        reply.addProperty("message", message);
        reply.addProperty("status-code", statusCode);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    static ApiServer.Reply ok(String statusCode, JsonElement data) {
        return new ApiServer.Reply(200, success(statusCode, data));
    }

    static ApiServer.Reply refused(int code, String message) {
        return new ApiServer.Reply(code, failure(String.valueOf(code), message));
    }

    static String text(JsonObject object, String name, String otherwise) {
        if (object == null || !object.has(name) || object.get(name).isJsonNull()) {
            return otherwise;
        }
        JsonElement value = object.get(name);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static double number(JsonObject object, String name) {
        try {
            return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** An enum or number field as its number ("2" and 2 alike); -1 when absent. */
    static int ordinal(JsonObject object, String name) {
        return (int) (object != null && object.has(name) && !object.get(name).isJsonNull() ? number(object, name) : -1);
    }

    /** A session's metric: its metric data first, then the session's own summary field. */
    static double metric(JsonObject session, String metric) {
        JsonObject data = session.has("sessionMetricData") && session.get("sessionMetricData").isJsonObject()
                ? session.getAsJsonObject("sessionMetricData") : null;
        double value = number(data, metric);
        if (value == 0) {
            switch (metric) {
                case "totalDistance":
                    value = number(session, "sessionTotalDistance");
                    break;
                case "maxSpeed":
                    value = number(session, "sessionMaxSpeed");
                    break;
                case "averagePace":
                    value = number(session, "sessionAveragePace");
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    static boolean deleted(JsonObject session) {
        return session.has("sessionHasBeenDeleted") && session.get("sessionHasBeenDeleted").getAsBoolean();
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
