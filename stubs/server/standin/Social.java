// Stand-in for the backend's notification, league, friend, leaderboard, squad and session-management paths.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.ApiServer.Call;
import standin.ApiServer.Reply;
import standin.ApiServer.Route;

class Social {

    static final String[] BOARD_METRICS = {"totalDistance", "highMetabolicLoadDistance", "averagePace", "maxSpeed", "highSpeedRunning"};

    private final Store store;

    Social(Store store) {
        this.store = store;
        loadSquads();
    }

    void register(Map<String, Route> routes) {
        routes.put("user/notifications/get", this::notifications);
        routes.put("user/notifications/delete", this::deleteNotification);
        routes.put("league/get/list", this::leagueList);
        routes.put("league/get", this::leagueGet);
        routes.put("league/create", this::leagueCreate);
        routes.put("league/update", this::leagueUpdate);
        routes.put("league/delete", this::leagueDelete);
        routes.put("league/invite", this::leagueInvite);
        routes.put("league/remove", this::leagueRemove);
        routes.put("league/receive", this::leagueReceive);
        routes.put("social/friends/search", this::searchFriends);
        routes.put("leaderboard/get/weekly", call -> leaderboard(call, false, false));
        routes.put("leaderboard/get/monthly", call -> leaderboard(call, true, false));
        routes.put("league/leaderboard/get/weekly", call -> leaderboard(call, false, true));
        routes.put("league/leaderboard/get/monthly", call -> leaderboard(call, true, true));
        routes.put("squad/user/list/get/", this::squadList);
        routes.put("squad/join/user/put/", this::squadJoin);
        routes.put("squad/leave/user/put/", this::squadLeave);
        routes.put("session-management/user/get", this::upcomingSessions);
        routes.put("session-management/metrics/user", this::coachMetrics);
    }

    /** A refusal the league screens show: HTTP 200 with status "failure" and the message. */
    private static Reply no(String message) {
        return new Reply(200, Store.failure("400", message));
    }

    // notifications

    private Reply notifications(Call call) {
        List<JsonObject> list = new ArrayList<>(store.notificationsOf(call.user));
        java.util.Collections.reverse(list);
        return Store.ok("0", Store.array(list));
    }

    private Reply deleteNotification(Call call) {
        String id = Store.text(call.object(), "notificationId", "");
        boolean removed = store.notificationsOf(call.user).removeIf(n -> Store.text(n, "notificationId", "").equals(id));
        return removed ? Store.ok("0", null) : Store.refused(404, "No such notification");
    }

    private void notify(String user, JsonObject notification) {
        notification.addProperty("notificationId", UUID.randomUUID().toString());
        notification.addProperty("sessionDate", System.currentTimeMillis());
        store.notificationsOf(user).add(notification);
    }

    private void dropInvites(String user, String leagueId) {
        store.notificationsOf(user).removeIf(n -> "LEAGUE_INVITE".equals(Store.text(n, "type", ""))
                && leagueId.equals(Store.text(n, "leagueId", "")));
    }

    // leagues

    private JsonObject leagueJson(Store.League league, boolean ownerAsId) {
        JsonObject json = new JsonObject();
        json.addProperty("leagueId", league.id);
        json.addProperty("leagueName", league.name);
        Store.addIfSet(json, "leagueImageUrl", league.imageUrl);
        json.add("leagueUsers", people(league.members));
        json.add("leagueUsersPending", people(league.pending));
        JsonArray owners = new JsonArray();
        if (ownerAsId) {
            owners.add(league.owner);
        } else {
            owners.add(store.person(league.owner));
        }
        json.add("leagueUsersOwner", owners);
        return json;
    }

    private JsonArray people(Collection<String> users) {
        JsonArray people = new JsonArray();
        for (String user : users) {
            people.add(store.person(user));
        }
        return people;
    }

    private Store.League league(Call call) {
        return store.leagues.get(Store.text(call.object(), "leagueId", ""));
    }

    private Reply leagueList(Call call) {
        JsonArray list = new JsonArray();
        for (Store.League league : store.leagues.values()) {
            if (league.members.contains(call.user)) {
                list.add(leagueJson(league, false));
            }
        }
        return Store.ok("0", list);
    }

    private Reply leagueGet(Call call) {
        Store.League league = league(call);
        if (league == null || !league.members.contains(call.user) && !league.pending.contains(call.user)) {
            return no("No such league");
        }
        return Store.ok("0", leagueJson(league, true));
    }

    private Reply leagueCreate(Call call) {
        String name = Store.text(call.object(), "leagueName", "").trim();
        if (name.isEmpty()) {
            return no("The league needs a name");
        }
        Store.League league = new Store.League();
        league.id = UUID.randomUUID().toString();
        league.name = name;
        league.owner = call.user;
        league.members.add(call.user);
        store.leagues.put(league.id, league);
        return Store.ok("0", leagueJson(league, true));
    }

    private Reply leagueUpdate(Call call) {
        Store.League league = league(call);
        String name = Store.text(call.object(), "leagueName", "").trim();
        if (league == null || !call.user.equals(league.owner)) {
            return no("Only the league's admin can rename it");
        }
        if (name.isEmpty()) {
            return no("The league needs a name");
        }
        league.name = name;
        return Store.ok("0", leagueJson(league, true));
    }

    private Reply leagueDelete(Call call) {
        Store.League league = league(call);
        if (league == null || !call.user.equals(league.owner)) {
            return no("Only the league's admin can delete it");
        }
        store.leagues.remove(league.id);
        for (String user : league.pending) {
            dropInvites(user, league.id);
        }
        return Store.ok("0", null);
    }

    /** An invite makes the user pending and leaves a LEAGUE_INVITE notification for them. */
    private Reply leagueInvite(Call call) {
        Store.League league = league(call);
        String user = Store.text(call.object(), "userId", "");
        if (league == null || !league.members.contains(call.user)) {
            return no("No such league");
        }
        if (!store.profiles.containsKey(user)) {
            return no("No such user");
        }
        if (league.members.contains(user)) {
            return no(store.nameOf(user) + " is already a member of this league");
        }
        league.pending.add(user);
        dropInvites(user, league.id);
        JsonObject invite = new JsonObject();
        invite.addProperty("type", "LEAGUE_INVITE");
        invite.addProperty("message", league.name);
        invite.addProperty("leagueId", league.id);
        invite.addProperty("leagueName", league.name);
        Store.addIfSet(invite, "leagueImage", league.imageUrl);
        invite.addProperty("leagueMemberCount", league.members.size());
        invite.addProperty("leagueAdminName", store.nameOf(call.user));
        notify(user, invite);
        return Store.ok("0", null);
    }

    /** With a userId the admin removes that member or invite; without one the caller leaves. */
    private Reply leagueRemove(Call call) {
        Store.League league = league(call);
        String user = Store.text(call.object(), "userId", call.user);
        if (league == null || !league.members.contains(call.user)) {
            return no("No such league");
        }
        if (!user.equals(call.user) && !call.user.equals(league.owner)) {
            return no("Only the league's admin can remove members");
        }
        if (user.equals(league.owner)) {
            return no("The admin cannot leave the league; delete it instead");
        }
        league.members.remove(user);
        league.pending.remove(user);
        dropInvites(user, league.id);
        return Store.ok("0", null);
    }

    /** Accepting an invite adds the member and tells the admin; declining drops the invite. */
    private Reply leagueReceive(Call call) {
        Store.League league = league(call);
        if (league == null || !league.pending.remove(call.user)) {
            return no("No invitation to this league");
        }
        dropInvites(call.user, league.id);
        JsonElement accept = call.object().get("acceptInvitiation");
        if (accept != null && accept.getAsBoolean()) {
            league.members.add(call.user);
            JsonObject joined = new JsonObject();
            joined.addProperty("type", "LEAGUE_ACCEPT");
            joined.addProperty("message", store.nameOf(call.user) + " joined " + league.name);
            joined.addProperty("leagueId", league.id);
            joined.addProperty("leagueName", league.name);
            Store.addIfSet(joined, "leagueImage", league.imageUrl);
            joined.addProperty("leagueMemberCount", league.members.size());
            notify(league.owner, joined);
        }
        return Store.ok("0", null);
    }

    // friends

    private Reply searchFriends(Call call) {
        String query = Store.text(call.object(), "userName", "").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonObject profile : store.profiles.values()) {
            String user = Store.text(profile, "userId", "");
            if (!query.isEmpty() && !user.equals(call.user) && Store.text(profile, "userNameLowerCase", "").contains(query)) {
                JsonObject friend = new JsonObject();
                friend.addProperty("userId", user);
                friend.addProperty("userFriendId", user);
                friend.addProperty("userFriendName", Store.text(profile, "userName", ""));
                Store.addIfSet(friend, "userProfileImageUrl", Store.text(profile, "userProfileImageUrl", ""));
                friend.addProperty("userFriendRequestor", false);
                friend.addProperty("userFriendStatus", false);
                found.add(friend);
            }
        }
        return Store.ok("0", found);
    }

    // leaderboards: per user, the sessions of the sport in the week (Monday on) or month of "date"

    private Reply leaderboard(Call call, boolean monthly, boolean inLeague) {
        JsonObject body = call.object();
        Collection<String> users = new ArrayList<>(store.sessions.keySet());
        if (inLeague) {
            Store.League league = league(call);
            if (league == null || !league.members.contains(call.user)) {
                return no("No such league");
            }
            users = league.members;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = Instant.ofEpochSecond((long) Store.number(body, "date")).atZone(zone).toLocalDate();
        LocalDate first = monthly ? day.withDayOfMonth(1) : day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        ZonedDateTime start = first.atStartOfDay(zone);
        long from = start.toEpochSecond();
        long to = (monthly ? start.plusMonths(1) : start.plusWeeks(1)).toEpochSecond();
        int sport = Store.ordinal(body, "sport");
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 20;

        List<JsonObject> totals = new ArrayList<>();
        JsonObject mine = new JsonObject();
        for (String user : users) {
            JsonObject total = totals(user, from, to, sport);
            if (user.equals(call.user)) {
                mine = total;
            }
            if (total.get("sessions").getAsInt() > 0) {
                totals.add(total);
            }
        }
        JsonObject data = new JsonObject();
        for (String metric : BOARD_METRICS) {
            Comparator<JsonObject> order = Comparator.comparingDouble(t -> Store.number(t, metric));
            // Pace is time over distance: the lowest leads. The other metrics lead with the highest.
            totals.sort(metric.equals("averagePace") ? order : order.reversed());
            JsonArray board = new JsonArray();
            for (JsonObject total : totals) {
                if (board.size() < limit && Store.number(total, metric) > 0) {
                    JsonObject entry = store.person(Store.text(total, "userId", ""));
                    entry.addProperty("metricValue", Store.number(total, metric));
                    board.add(entry);
                }
            }
            data.add(metric, board);
        }
        mine.remove("userId");
        mine.remove("sessions");
        data.add("user", mine);
        return Store.ok("0", data);
    }

    private JsonObject totals(String user, long from, long to, int sport) {
        double distance = 0;
        double hmld = 0;
        double hsr = 0;
        double maxSpeed = 0;
        double paceSum = 0;
        int paces = 0;
        int count = 0;
        for (JsonObject session : store.sessionsOf(user).values()) {
            double start = Store.number(session, "sessionStartTime");
            if (Store.deleted(session) || start < from || start >= to || sport >= 0 && Store.ordinal(session, "sessionSport") != sport) {
                continue;
            }
            count++;
            distance += Store.metric(session, "totalDistance");
            hmld += Store.metric(session, "highMetabolicLoadDistance");
            hsr += Store.metric(session, "highSpeedRunning");
            maxSpeed = Math.max(maxSpeed, Store.metric(session, "maxSpeed"));
            double pace = Store.metric(session, "averagePace");
            if (pace > 0) {
                paceSum += pace;
                paces++;
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("userId", user);
        total.addProperty("sessions", count);
        total.addProperty("totalDistance", distance);
        total.addProperty("highMetabolicLoadDistance", hmld);
        total.addProperty("averagePace", paces == 0 ? 0 : paceSum / paces);
        total.addProperty("maxSpeed", maxSpeed);
        total.addProperty("highSpeedRunning", hsr);
        return total;
    }

    // squads, from the seed data; their scheduled sessions are set relative to today

    private void loadSquads() {
        ZoneId zone = ZoneId.systemDefault();
        for (JsonElement element : store.seed.getAsJsonArray("squads")) {
            JsonObject seed = element.getAsJsonObject().deepCopy();
            Store.Squad squad = new Store.Squad();
            squad.code = seed.remove("joinCode").getAsString();
            squad.approval = seed.has("coachApproval") && seed.remove("coachApproval").getAsBoolean();
            JsonArray sessions = seed.remove("sessions").getAsJsonArray();
            squad.record = seed;
            for (JsonElement s : sessions) {
                JsonObject session = s.getAsJsonObject();
                ZonedDateTime day = LocalDate.now(zone).plusDays(session.remove("inDays").getAsInt()).atStartOfDay(zone);
                long start = day.plusMinutes(session.remove("startMinute").getAsInt()).toInstant().toEpochMilli();
                long half = session.remove("minutes").getAsInt() * 30000L;
                session.addProperty("sessionDate", day.toInstant().toEpochMilli());
                session.addProperty("sessionStartTime", start);
                session.addProperty("sessionEndTime", start + 2 * half);
                session.addProperty("session1stStartTime", start);
                session.addProperty("session1stEndTime", start + half);
                session.addProperty("session2ndStartTime", start + half);
                session.addProperty("session2ndEndTime", start + 2 * half);
                session.addProperty("sessionSquadId", Store.text(seed, "squadId", ""));
                session.addProperty("sessionSquadName", Store.text(seed, "squadName", ""));
                squad.sessions.add(session);
            }
            store.squads.put(Store.text(seed, "squadId", ""), squad);
        }
    }

    /** The squad as the user sees it: pending while their join request awaits a coach. */
    private JsonObject squadJson(Store.Squad squad, String user) {
        JsonObject json = squad.record.deepCopy();
        json.addProperty("inPending", squad.pending.contains(user));
        json.addProperty("squadPlayers", squad.players.size());
        return json;
    }

    private Reply squadList(Call call) {
        if (!call.tail.equalsIgnoreCase(call.user)) {
            return Store.refused(403, "Squads of another user");
        }
        JsonArray list = new JsonArray();
        for (Store.Squad squad : store.squads.values()) {
            if (squad.players.contains(call.user) || squad.pending.contains(call.user)) {
                list.add(squadJson(squad, call.user));
            }
        }
        return new Reply(200, list);
    }

    /**
     * 200 with the squad on joining (pending when its coach approves joins), 202 when already in
     * it or asked, 404 for an unknown code.
     */
    private Reply squadJoin(Call call) {
        for (Store.Squad squad : store.squads.values()) {
            if (squad.code.equalsIgnoreCase(call.tail)) {
                boolean added = !squad.players.contains(call.user)
                        && (squad.approval ? squad.pending : squad.players).add(call.user);
                return new Reply(added ? 200 : 202, squadJson(squad, call.user));
            }
        }
        return Store.refused(404, "No squad has this code");
    }

    private Reply squadLeave(Call call) {
        Store.Squad squad = store.squads.get(call.tail);
        // leaving, or cancelling a join request
        if (squad == null || !(squad.players.remove(call.user) || squad.pending.remove(call.user))) {
            return Store.refused(404, "Not in this squad");
        }
        return Store.ok("0", null);
    }

    /** The scheduled sessions of the caller's squads in the month (1-12) of the year asked for. */
    private Reply upcomingSessions(Call call) {
        JsonObject body = call.object();
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime start = LocalDate.of(body.get("year").getAsInt(), body.get("month").getAsInt(), 1).atStartOfDay(zone);
        long from = start.toInstant().toEpochMilli();
        long to = start.plusMonths(1).toInstant().toEpochMilli();
        JsonArray list = new JsonArray();
        for (Store.Squad squad : store.squads.values()) {
            if (squad.players.contains(call.user)) {
                for (JsonObject session : squad.sessions) {
                    double date = Store.number(session, "sessionDate");
                    if (date >= from && date < to) {
                        list.add(session);
                    }
                }
            }
        }
        return new Reply(200, list);
    }

    /** The coach's metrics of squad sessions: one record per session and sender, the latest kept. */
    private Reply coachMetrics(Call call) {
        JsonArray items = call.body.isJsonArray() ? call.body.getAsJsonArray() : new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("submittedBy", call.user);
            store.coachMetrics.removeIf(m -> Store.text(m, "sessionId", "").equals(Store.text(item, "sessionId", ""))
                    && Store.text(m, "submittedBy", "").equals(call.user));
            store.coachMetrics.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", items.size() + " metrics saved");
        return new Reply(200, reply);
    }
}
