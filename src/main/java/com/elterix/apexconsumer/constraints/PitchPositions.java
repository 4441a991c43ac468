/*
 * Static pitch layouts for four sports, each built as a fresh list of PitchPosition entries
 * numbered from 1 and tagged with the sport's enum value, a title, a title id and two numbers. The
 * four lookup methods rebuild the matching layout on each call and scan it in list order. Because
 * of that, list order decides which entry answers a title that appears twice.
 */
package com.elterix.apexconsumer.constraints;

import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.ui_model.PitchPosition;

import java.util.ArrayList;
import java.util.List;

public class PitchPositions {

    /**
     * Ten hockey entries in three role groups; within each group the fifth argument is shared (24,
     * 48, 71), rising from forwards to defenders.
     */
    public static List<PitchPosition> getHockeyPositions() {

        List<PitchPosition> hockeyLayout = new ArrayList<>();

        hockeyLayout.add( new PitchPosition( 1, SportEnum.HOCKEY.getValue(), "Left Forward", "hockeyForward", 24, 10 ));
        // Numbers 2 and 3 share the title "Centre Forward", so a lookup by that title always stops
        // at number 2.
        hockeyLayout.add( new PitchPosition( 2, SportEnum.HOCKEY.getValue(), "Centre Forward", "hockeyForward", 24, 34 ));
        hockeyLayout.add( new PitchPosition( 3, SportEnum.HOCKEY.getValue(), "Centre Forward", "hockeyForward", 24, 59 ));
        hockeyLayout.add( new PitchPosition( 4, SportEnum.HOCKEY.getValue(), "Right Forward", "hockeyForward", 24, 81 ));
        hockeyLayout.add( new PitchPosition( 5, SportEnum.HOCKEY.getValue(), "Left Midfield", "hockeyMidField", 48, 17 ));
        hockeyLayout.add( new PitchPosition( 6, SportEnum.HOCKEY.getValue(), "Centre Midfield", "hockeyMidField", 48, 48 ));
        hockeyLayout.add( new PitchPosition( 7, SportEnum.HOCKEY.getValue(), "Right Midfield", "hockeyMidField", 48, 77 ));
        hockeyLayout.add( new PitchPosition( 8, SportEnum.HOCKEY.getValue(), "Left Defender", "hockeyDefender", 71, 22 ));
        hockeyLayout.add( new PitchPosition( 9, SportEnum.HOCKEY.getValue(), "Centre Defender", "hockeyDefender", 71, 48 ));
        hockeyLayout.add( new PitchPosition( 10, SportEnum.HOCKEY.getValue(), "Right Defender", "hockeyDefender", 71, 75 ));

        // A new list is returned on every call, so callers may reorder or edit it without
        // affecting later calls or the lookups.
        return hockeyLayout;
    }

    /**
     * Fourteen GAA entries in five role groups, whose shared fifth argument runs 11, 34, 50, 66
     * and 88 from full forwards to full backs.
     */
    public static List<PitchPosition> getGaaPositions() {

        List<PitchPosition> gaaLayout = new ArrayList<>();

        gaaLayout.add( new PitchPosition( 1, SportEnum.GAA.getValue(), "Left Full Forward", "gaaFullForward", 11, 18 ));
        gaaLayout.add( new PitchPosition( 2, SportEnum.GAA.getValue(), "Centre Full Forward", "gaaFullForward", 11, 51 ));
        gaaLayout.add( new PitchPosition( 3, SportEnum.GAA.getValue(), "Right Full Forward", "gaaFullForward", 11, 82 ));
        gaaLayout.add( new PitchPosition( 4, SportEnum.GAA.getValue(), "Left Half Forward", "gaaHalfForward", 34, 18 ));
        gaaLayout.add( new PitchPosition( 5, SportEnum.GAA.getValue(), "Centre Half Forward", "gaaHalfForward", 34, 51 ));
        gaaLayout.add( new PitchPosition( 6, SportEnum.GAA.getValue(), "Right Half Forward", "gaaHalfForward", 34, 82 ));
        // Both midfield entries carry the title "Midfield", so a lookup by that title returns
        // number 7's title id.
        gaaLayout.add( new PitchPosition( 7, SportEnum.GAA.getValue(), "Midfield", "gaaMidField", 50, 35 ));
        gaaLayout.add( new PitchPosition( 8, SportEnum.GAA.getValue(), "Midfield", "gaaMidField", 50, 65 ));
        gaaLayout.add( new PitchPosition( 9, SportEnum.GAA.getValue(), "Left Half Back", "gaaHalfBack", 66, 18 ));
        gaaLayout.add( new PitchPosition( 10, SportEnum.GAA.getValue(), "Centre Half Back", "gaaHalfBack", 66, 51 ));
        gaaLayout.add( new PitchPosition( 11, SportEnum.GAA.getValue(), "Right Half Back", "gaaHalfBack", 66, 82 ));
        gaaLayout.add( new PitchPosition( 12, SportEnum.GAA.getValue(), "Left Full Back", "gaaFullBack", 88, 18 ));
        gaaLayout.add( new PitchPosition( 13, SportEnum.GAA.getValue(), "Centre Full Back", "gaaFullBack", 88, 51 ));
        gaaLayout.add( new PitchPosition( 14, SportEnum.GAA.getValue(), "Right Full Back", "gaaFullBack", 88, 82 ));

        return gaaLayout;
    }

    /**
     * Fifteen rugby entries; unlike the other layouts, the fifth argument varies inside several
     * groups (back row 34, 36, 34; half backs 55, 63), so it is not a per-group constant here.
     */
    public static List<PitchPosition> getRugbyPositions() {

        List<PitchPosition> rugbyLayout = new ArrayList<>();

        rugbyLayout.add( new PitchPosition( 1, SportEnum.RUGBY.getValue(), "Loosehead Prop", "rugbyFrontRow", 16, 10 ));
        rugbyLayout.add( new PitchPosition( 2, SportEnum.RUGBY.getValue(), "Hooker", "rugbyFrontRow", 16, 30 ));
        rugbyLayout.add( new PitchPosition( 3, SportEnum.RUGBY.getValue(), "Tighthead Prop", "rugbyFrontRow", 16, 50));
        rugbyLayout.add( new PitchPosition( 4, SportEnum.RUGBY.getValue(), "Left Second Row", "rugbySecondRow", 25, 22 ));
        rugbyLayout.add( new PitchPosition( 5, SportEnum.RUGBY.getValue(), "Right Second Row", "rugbySecondRow", 25, 40 ));
        rugbyLayout.add( new PitchPosition( 6, SportEnum.RUGBY.getValue(), "Blindside Flanker", "rugbyBackRow", 34, 9 ));
        rugbyLayout.add( new PitchPosition( 7, SportEnum.RUGBY.getValue(), "Number 8", "rugbyBackRow", 36, 31));
        rugbyLayout.add( new PitchPosition( 8, SportEnum.RUGBY.getValue(), "Openside Flanker", "rugbyBackRow", 34, 53 ));
        rugbyLayout.add( new PitchPosition( 9, SportEnum.RUGBY.getValue(), "Scrum Half", "rugbyHalfBack", 55, 35));
        rugbyLayout.add( new PitchPosition( 10, SportEnum.RUGBY.getValue(), "Fly Half", "rugbyHalfBack", 63, 48 ));
        rugbyLayout.add( new PitchPosition( 11, SportEnum.RUGBY.getValue(), "Inside Centre", "rugbyCentres", 72, 65 ));
        rugbyLayout.add( new PitchPosition( 12, SportEnum.RUGBY.getValue(), "Outside Centre", "rugbyCentres", 81, 80 ));
        rugbyLayout.add( new PitchPosition( 13, SportEnum.RUGBY.getValue(), "Left Wing", "rugbyBackThree", 89, 4 ));
        rugbyLayout.add( new PitchPosition( 14, SportEnum.RUGBY.getValue(), "Right Wing", "rugbyBackThree", 89, 96 ));
        rugbyLayout.add( new PitchPosition( 15, SportEnum.RUGBY.getValue(), "Full Back", "rugbyBackThree", 95, 48 ));

        return rugbyLayout;
    }

    /**
     * Ten soccer entries in five pairs; each pair shares its fifth argument, and the sixth values
     * mirror around 50 as 35/65 or 10/90.
     */
    public static List<PitchPosition> getSoccerPositions() {

        List<PitchPosition> soccerLayout = new ArrayList<>();

        soccerLayout.add( new PitchPosition( 1, SportEnum.SOCCER.getValue(), "Left Striker", "soccerForward", 25, 35 ));
        soccerLayout.add( new PitchPosition( 2, SportEnum.SOCCER.getValue(), "Right Striker", "soccerForward", 25, 65 ));
        soccerLayout.add( new PitchPosition( 3, SportEnum.SOCCER.getValue(), "Left Winger", "soccerWinger", 45, 10 ));
        soccerLayout.add( new PitchPosition( 4, SportEnum.SOCCER.getValue(), "Right Winger", "soccerWinger", 45, 90 ));
        soccerLayout.add( new PitchPosition( 5, SportEnum.SOCCER.getValue(), "Left Centre Midfield", "soccerCentreMidfield", 60, 35 ));
        soccerLayout.add( new PitchPosition( 6, SportEnum.SOCCER.getValue(), "Right Centre Midfield", "soccerCentreMidfield", 60, 65 ));
        soccerLayout.add( new PitchPosition( 7, SportEnum.SOCCER.getValue(), "Left Fullback", "soccerFullback", 70, 10 ));
        soccerLayout.add( new PitchPosition( 8, SportEnum.SOCCER.getValue(), "Right Fullback", "soccerFullback", 70, 90 ));
        soccerLayout.add( new PitchPosition( 9, SportEnum.SOCCER.getValue(), "Left Centre Back", "soccerCentreBack", 77, 35 ));
        soccerLayout.add( new PitchPosition( 10, SportEnum.SOCCER.getValue(), "Right Centre Back", "soccerCentreBack", 77, 65 ));

        return soccerLayout;
    }

    /**
     * Returns the title id of the first entry whose title equals the argument exactly, or null
     * when none does; the other three lookups follow the same pattern over their own layouts.
     */
    public static String getHockeyPositionId(String positionTitle) {
        List<PitchPosition> positionList = PitchPositions.getHockeyPositions();

        for (int j = 0; j < positionList.size(); j++) {
            if (positionList.get(j).getPositionTitle().equals(positionTitle)) {
                return positionList.get(j).getPositionTitleId();
            }
        }
        return null;
    }

    /**
     * Only "Midfield" repeats among GAA titles, so every other title matches at most one entry.
     */
    public static String getGaaPositionId(String positionTitle) {
        List<PitchPosition> positionList = PitchPositions.getGaaPositions();

        for (int j = 0; j < positionList.size(); j++) {
            if (positionList.get(j).getPositionTitle().equals(positionTitle)) {
                return positionList.get(j).getPositionTitleId();
            }
        }
        return null;
    }

    /**
     * Soccer titles are all distinct, so at most one entry can match.
     */
    public static String getSoccerPositionId(String positionTitle) {
        List<PitchPosition> positionList = PitchPositions.getSoccerPositions();

        for (int j = 0; j < positionList.size(); j++) {
            if (positionList.get(j).getPositionTitle().equals(positionTitle)) {
                return positionList.get(j).getPositionTitleId();
            }
        }
        return null;
    }

    /**
     * Rugby titles are all distinct, so at most one entry can match.
     */
    public static String getRugbyPositionId(String positionTitle) {
        List<PitchPosition> positionList = PitchPositions.getRugbyPositions();

        for (int j = 0; j < positionList.size(); j++) {
            if (positionList.get(j).getPositionTitle().equals(positionTitle)) {
                return positionList.get(j).getPositionTitleId();
            }
        }
        return null;
    }

}
