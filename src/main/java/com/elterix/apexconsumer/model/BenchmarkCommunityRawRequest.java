/*
 * Builds a request body that lists, for each of four sports, the position title IDs taken from
 * PitchPositions, with Gson writing each list under a numeric key: "0" for soccer, "1" for rugby,
 * "2" for gaa and "3" for hockey. The constructor fills all four lists, so a new instance already
 * holds its data, and setters can swap a list afterwards.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.constraints.PitchPositions;
import com.elterix.apexconsumer.model.ui_model.PitchPosition;

import java.util.ArrayList;
import java.util.List;

public class BenchmarkCommunityRawRequest {
    /**
     * The JSON keys do not follow declaration order: gaa is "2" and rugby "1", so changing a key
     * changes which sport the receiver sees for that list.
     */
    @Expose
    @SerializedName(value = "0")
    private List<String> soccerPair = new ArrayList<>();

    @Expose
    @SerializedName(value = "2")
    private List<String> gaaPair = new ArrayList<>();

    @Expose
    @SerializedName(value = "1")
    private List<String> rugbyPair = new ArrayList<>();

    @Expose
    @SerializedName(value = "3")
    private List<String> hockeyPair = new ArrayList<>();

    /**
     * Field initialisers run before this body, so all four lists already exist when they are
     * filled here.
     */
    public BenchmarkCommunityRawRequest() {
        this.getDataForEachSportType();
    }

    /**
     * Appends each sport's position title IDs to its list, skipping any ID already present, so two
     * positions with the same title ID give one entry and calling the method again adds nothing
     * new. The contains check scans the list, which is linear per position.
     */
    public void getDataForEachSportType() {
        for (PitchPosition pitchPosition : PitchPositions.getSoccerPositions()) {
            if (!soccerPair.contains(pitchPosition.getPositionTitleId())) {
                soccerPair.add(pitchPosition.getPositionTitleId());
            }
        }
        for (PitchPosition pitchPosition : PitchPositions.getGaaPositions()) {
            if (!gaaPair.contains(pitchPosition.getPositionTitleId())) {
                gaaPair.add(pitchPosition.getPositionTitleId());
            }
        }
        for (PitchPosition pitchPosition : PitchPositions.getRugbyPositions()) {
            if (!rugbyPair.contains(pitchPosition.getPositionTitleId())) {
                rugbyPair.add(pitchPosition.getPositionTitleId());
            }
        }
        for (PitchPosition pitchPosition : PitchPositions.getHockeyPositions()) {
            if (!hockeyPair.contains(pitchPosition.getPositionTitleId())) {
                hockeyPair.add(pitchPosition.getPositionTitleId());
            }
        }

    }

    public List<String> getGaaPair() {
        return gaaPair;
    }

    public List<String> getHockeyPair() {
        return hockeyPair;
    }

    public List<String> getRugbyPair() {
        return rugbyPair;
    }

    public List<String> getSoccerPair() {
        return soccerPair;
    }

    /**
     * Setters replace the list reference; a later getDataForEachSportType call appends into
     * whatever list was supplied, and throws if a null list was set.
     */
    public void setGaaPair(List<String> gaaPair) {
        this.gaaPair = gaaPair;
    }

    public void setHockeyPair(List<String> hockeyPair) {
        this.hockeyPair = hockeyPair;
    }

    public void setRugbyPair(List<String> rugbyPair) {
        this.rugbyPair = rugbyPair;
    }

    public void setSoccerPair(List<String> soccerPair) {
        this.soccerPair = soccerPair;
    }
}
