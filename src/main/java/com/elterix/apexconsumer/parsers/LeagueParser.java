/*
 * Converts league JSON into League objects. parseLeagues reads the "data" array of a response
 * string and passes each element to parseLeague, which copies whichever known fields are present.
 * A JSONException is printed and stops parsing, and the objects built so far are returned.
 */
package com.elterix.apexconsumer.parsers;

import com.elterix.apexconsumer.model.ui_model.League;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueParser {
    public static League parseLeague(JSONObject jsonObject) {
        League league = new League();
        try {
            // Accepts either a wrapper holding a "data" object or the league object itself; each
            // element from parseLeagues goes through this same check.
            JSONObject obj = jsonObject.has("data") ? jsonObject.getJSONObject("data") : jsonObject;
            if (obj.has("leagueId"))
                league.setLeagueId(obj.getString("leagueId"));
            if (obj.has("leagueName"))
                league.setLeagueName(obj.getString("leagueName"));
            if (obj.has("leagueImageUrl"))
                league.setLeagueImageUrl(obj.getString("leagueImageUrl"));
            // Member lists are passed on as raw JSONArray values. A present key that does not hold
            // an array throws, which leaves the later fields unset.
            if (obj.has("leagueUsers") )
                league.setLeagueUsers(obj.getJSONArray("leagueUsers"));
            if (obj.has("leagueUsersPending") )
                league.setLeaguePendingUsers(obj.getJSONArray("leagueUsersPending"));
            if (obj.has("leagueUsersOwner"))
                league.setLeagueUsersOwner(obj.getJSONArray("leagueUsersOwner"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return league;
    }

    public static ArrayList<League> parseLeagues(String response) {
        ArrayList<League> leagues = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or non-array "data" gives an empty list. A bad element partway through
            // keeps the leagues parsed before it.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                leagues.add(parseLeague(jsonArray.getJSONObject(index)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return leagues;
    }
}
