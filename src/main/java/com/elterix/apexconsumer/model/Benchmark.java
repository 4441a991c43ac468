/*
 * Holds one benchmark group: identifying data (id, name, region, sport, gender, pro flag) plus one
 * JSON string per playing position across soccer, rugby, GAA and hockey, filled either by Gson or
 * by the setters. getBenchMarkValueForPosition picks a position string by a case-insensitive ID
 * and passes it to getValueForMetric, which parses the JSON and reads the one key chosen by the
 * metric. Any unknown ID, unmatched metric or parse failure yields 0.0 instead of an error. The
 * object also travels between Android components as a Parcelable, and writeToParcel and the Parcel
 * constructor must agree on the exact order of all twenty-six values.
 */
package com.elterix.apexconsumer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import com.elterix.apexconsumer.model.enums.MetricEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class Benchmark implements Parcelable {

    @Expose
    private String benchmarkGroupId;
    @Expose
    private boolean benchmarkGroupIsPro;
    @Expose
    private String benchmarkGroupName;
    @Expose
    private String benchmarkGroupRegion;
    /**
     * Sport and gender are plain ints, and this class attaches no meaning to their values; they
     * are only stored, parcelled and returned.
     */
    @Expose
    private int benchmarkGroupSport;

    /**
     * Each position field holds a JSON object as text, read later by getValueForMetric under keys
     * such as totalDistance and maxSpeed; nothing checks the text when it is assigned, so bad JSON
     * only shows up as a 0.0 result.
     */
    @Expose
    private String soccerCentreBack;
    @Expose
    private String soccerCentreMidfield;
    @Expose
    private String soccerForward;
    @Expose
    private String soccerFullback;
    @Expose
    private String soccerWinger;

    @Expose
    private String rugbyBackRow;
    @Expose
    private String rugbyBackThree;
    @Expose
    private String rugbyCentres;
    @Expose
    private String rugbyFrontRow;
    @Expose
    private String rugbyHalfBack;
    @Expose
    private String rugbySecondRow;

    @Expose
    private String gaaFullBack;
    @Expose
    private String gaaFullForward;
    @Expose
    private String gaaHalfBack;
    @Expose
    private String gaaHalfForward;
    @Expose
    private String gaaMidField;

    @Expose
    private String hockeyDefender;
    @Expose
    private String hockeyForward;
    @Expose
    private String hockeyMidField;

    private String benchmarkPositions;
    @Expose
    private int benchmarkGroupGender;

    /**
     * No-argument constructor for Gson and setter-based building; until filled, the strings are
     * null, the ints 0 and the flag false.
     */
    public Benchmark() {
    }

    /**
     * Maps a position ID to its JSON string and reads one metric from it, comparing with
     * equalsIgnoreCase so "SOCCERWINGER" matches the same branch as "soccerWinger"; for example
     * ("soccerWinger", MetricEnum.MAXSPEED) returns maxSpeed from the winger JSON. The ID must not
     * be null, since the first comparison calls a method on it.
     */
    public double getBenchMarkValueForPosition(String benchmarkPositionID, MetricEnum metricEnum){
        if (benchmarkPositionID.equalsIgnoreCase("soccerForward")){
            return getValueForMetric(this.getSoccerForward(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("soccerCentreBack")){
            return getValueForMetric(this.getSoccerCentreBack(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("soccerCentreMidfield")){
            return getValueForMetric(this.getSoccerCentreMidfield(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("soccerWinger")){
            return getValueForMetric(this.getSoccerWinger(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("soccerFullback")){
            return getValueForMetric(this.getSoccerFullback(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("rugbyFrontRow")){
            return getValueForMetric(this.getRugbyFrontRow(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("rugbySecondRow")){
            return getValueForMetric(this.getRugbySecondRow(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("rugbyBackRow")){
            return getValueForMetric(this.getRugbyBackRow(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("rugbyHalfBack")){
            return getValueForMetric(this.getRugbyHalfBack(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("rugbyCentres")){
            return getValueForMetric(this.getRugbyCentres(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("rugbyBackThree")){
            return getValueForMetric(this.getRugbyBackThree(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("gaaFullForward")){
            return getValueForMetric(this.getGaaFullForward(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("gaaHalfForward")){
            return getValueForMetric(this.getGaaHalfForward(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("gaaMidfield")){
            return getValueForMetric(this.getGaaMidField(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("gaaHalfBack")){
            return getValueForMetric(this.getGaaHalfBack(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("gaaFullBack")){
            return getValueForMetric(this.getGaaFullBack(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("hockeyForward")){
            return getValueForMetric(this.getHockeyForward(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("hockeyMidfield")){
            return getValueForMetric(this.getHockeyMidField(),metricEnum);
        }
        else if (benchmarkPositionID.equalsIgnoreCase("hockeyDefender")){
            return getValueForMetric(this.getHockeyDefender(),metricEnum);
        }

        // Reached when no branch matches, so an unknown ID returns the same 0.0 as a real zero
        // value and callers cannot tell the two apart.
        return 0.0;
    }

    public int getBenchmarkGroupGender() {
        return benchmarkGroupGender;
    }

    public String getBenchmarkGroupId() {
        return benchmarkGroupId;
    }

    public String getBenchmarkGroupName() {
        return benchmarkGroupName;
    }

    public String getBenchmarkGroupRegion() {
        return benchmarkGroupRegion;
    }

    public int getBenchmarkGroupSport() {
        return benchmarkGroupSport;
    }

    public String getBenchmarkPositions() {
        return benchmarkPositions;
    }

    public String getGaaFullBack() {
        return gaaFullBack;
    }

    public String getGaaFullForward() {
        return gaaFullForward;
    }

    public String getGaaHalfBack() {
        return gaaHalfBack;
    }

    public String getGaaHalfForward() {
        return gaaHalfForward;
    }

    public String getGaaMidField() {
        return gaaMidField;
    }

    public String getHockeyDefender() {
        return hockeyDefender;
    }

    public String getHockeyForward() {
        return hockeyForward;
    }

    public String getHockeyMidField() {
        return hockeyMidField;
    }

    public String getRugbyBackRow() {
        return rugbyBackRow;
    }

    public String getRugbyBackThree() {
        return rugbyBackThree;
    }

    public String getRugbyCentres() {
        return rugbyCentres;
    }

    public String getRugbyFrontRow() {
        return rugbyFrontRow;
    }

    public String getRugbyHalfBack() {
        return rugbyHalfBack;
    }

    public String getRugbySecondRow() {
        return rugbySecondRow;
    }

    public String getSoccerCentreBack() {
        return soccerCentreBack;
    }

    public String getSoccerCentreMidfield() {
        return soccerCentreMidfield;
    }

    public String getSoccerForward() {
        return soccerForward;
    }

    public String getSoccerFullback() {
        return soccerFullback;
    }

    public String getSoccerWinger() {
        return soccerWinger;
    }

    /**
     * Parses metricValues as a JSON object and reads the double stored under the key chosen by
     * metricEnum. For "{\"totalDistance\":5400.5}" with DISTANCE the result is 5400.5; with
     * MAXSPEED on the same text getDouble throws JSONException for the missing key, which is
     * caught, so the method returns 0.0.
     */
    public double getValueForMetric(String metricValues, MetricEnum metricEnum){
        // Default returned when metricEnum matches none of the five branches or when parsing or
        // lookup fails.
        double val = 0.0;
        try {
            JSONObject jsonObject = new JSONObject(metricValues);
            if (metricEnum == MetricEnum.DISTANCE){
                val = jsonObject.getDouble("totalDistance");
            }
            else if (metricEnum == MetricEnum.MAXSPEED){
                val = jsonObject.getDouble("maxSpeed");
            }
            else if (metricEnum == MetricEnum.HSR){
                val = jsonObject.getDouble("highSpeedRunning");
            }
            else if (metricEnum == MetricEnum.HMLD) {
                val = jsonObject.getDouble("highMetabolicLoadDistance");
            }
            else if (metricEnum == MetricEnum.DISTANCEPM){
                val= jsonObject.getDouble("metresPerMinute");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Boolean getter in the is-prefix form, returning the stored pro flag as is.
     */
    public boolean isBenchmarkGroupIsPro() {
        return benchmarkGroupIsPro;
    }

    public void setBenchmarkGroupGender(int benchmarkGroupGender) {
        this.benchmarkGroupGender = benchmarkGroupGender;
    }

    public void setBenchmarkGroupId(String benchmarkGroupId) {
        this.benchmarkGroupId = benchmarkGroupId;
    }

    public void setBenchmarkGroupIsPro(boolean benchmarkGroupIsPro) {
        this.benchmarkGroupIsPro = benchmarkGroupIsPro;
    }

    public void setBenchmarkGroupName(String benchmarkGroupName) {
        this.benchmarkGroupName = benchmarkGroupName;
    }

    public void setBenchmarkGroupRegion(String benchmarkGroupRegion) {
        this.benchmarkGroupRegion = benchmarkGroupRegion;
    }

    public void setBenchmarkGroupSport(int benchmarkGroupSport) {
        this.benchmarkGroupSport = benchmarkGroupSport;
    }

    /**
     * Only this setter and the two constructors set benchmarkPositions.
     */
    public void setBenchmarkPositions(String benchmarkPositions) {
        this.benchmarkPositions = benchmarkPositions;
    }

    public void setGaaFullBack(String gaaFullBack) {
        this.gaaFullBack = gaaFullBack;
    }

    public void setGaaFullForward(String gaaFullForward) {
        this.gaaFullForward = gaaFullForward;
    }

    public void setGaaHalfBack(String gaaHalfBack) {
        this.gaaHalfBack = gaaHalfBack;
    }

    public void setGaaHalfForward(String gaaHalfForward) {
        this.gaaHalfForward = gaaHalfForward;
    }

    public void setGaaMidField(String gaaMidField) {
        this.gaaMidField = gaaMidField;
    }

    public void setHockeyDefender(String hockeyDefender) {
        this.hockeyDefender = hockeyDefender;
    }

    public void setHockeyForward(String hockeyForward) {
        this.hockeyForward = hockeyForward;
    }

    public void setHockeyMidField(String hockeyMidField) {
        this.hockeyMidField = hockeyMidField;
    }

    public void setRugbyBackRow(String rugbyBackRow) {
        this.rugbyBackRow = rugbyBackRow;
    }

    public void setRugbyBackThree(String rugbyBackThree) {
        this.rugbyBackThree = rugbyBackThree;
    }

    public void setRugbyCentres(String rugbyCentres) {
        this.rugbyCentres = rugbyCentres;
    }

    public void setRugbyFrontRow(String rugbyFrontRow) {
        this.rugbyFrontRow = rugbyFrontRow;
    }

    public void setRugbyHalfBack(String rugbyHalfBack) {
        this.rugbyHalfBack = rugbyHalfBack;
    }

    public void setRugbySecondRow(String rugbySecondRow) {
        this.rugbySecondRow = rugbySecondRow;
    }

    public void setSoccerCentreBack(String soccerCentreBack) {
        this.soccerCentreBack = soccerCentreBack;
    }

    public void setSoccerCentreMidfield(String soccerCentreMidfield) {
        this.soccerCentreMidfield = soccerCentreMidfield;
    }

    public void setSoccerForward(String soccerForward) {
        this.soccerForward = soccerForward;
    }

    public void setSoccerFullback(String soccerFullback) {
        this.soccerFullback = soccerFullback;
    }

    public void setSoccerWinger(String soccerWinger) {
        this.soccerWinger = soccerWinger;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors, which holds here since
        // every value is a string, byte or int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract: the Parcel constructor reads values back in exactly this
        // sequence, so any field added, removed or reordered here must change there too.
        dest.writeString(this.benchmarkGroupId);
        // Parcel has no plain boolean writer used here, so the flag is stored as byte 1 or 0.
        dest.writeByte((byte) (this.benchmarkGroupIsPro ? 1 : 0));
        dest.writeString(this.benchmarkGroupName);
        dest.writeString(this.benchmarkGroupRegion);
        dest.writeInt(this.benchmarkGroupSport);
        // Gender is written right after sport rather than in field declaration order; the reader
        // follows this sequence, not the declaration order.
        dest.writeInt(this.benchmarkGroupGender);
        dest.writeString(this.benchmarkPositions);
        dest.writeString(this.soccerCentreBack);
        dest.writeString(this.soccerCentreMidfield);
        dest.writeString(this.soccerForward);
        dest.writeString(this.soccerFullback);
        dest.writeString(this.soccerWinger);
        dest.writeString(this.rugbyBackRow);
        dest.writeString(this.rugbyBackThree);
        dest.writeString(this.rugbyCentres);
        dest.writeString(this.rugbyFrontRow);
        dest.writeString(this.rugbyHalfBack);
        dest.writeString(this.rugbySecondRow);
        dest.writeString(this.gaaFullBack);
        dest.writeString(this.gaaFullForward);
        dest.writeString(this.gaaHalfBack);
        dest.writeString(this.gaaHalfForward);
        dest.writeString(this.gaaMidField);
        dest.writeString(this.hockeyDefender);
        dest.writeString(this.hockeyForward);
        dest.writeString(this.hockeyMidField);
    }

    /**
     * All-fields constructor whose parameter order matches the parcel order, with gender right
     * after sport, so arguments can be passed positionally in that order.
     */
    public Benchmark(String benchmarkGroupId, boolean benchmarkGroupIsPro, String benchmarkGroupName, String benchmarkGroupRegion, int benchmarkGroupSport, int benchmarkGroupGender, String benchmarkPositions, String soccerCentreBack, String soccerCentreMidfield, String soccerForward, String soccerFullback, String soccerWinger, String rugbyBackRow, String rugbyBackThree, String rugbyCentres, String rugbyFrontRow, String rugbyHalfBack, String rugbySecondRow, String gaaFullBack, String gaaFullForward, String gaaHalfBack, String gaaHalfForward, String gaaMidField, String hockeyDefender, String hockeyForward, String hockeyMidField) {
        this.benchmarkGroupId = benchmarkGroupId;
        this.benchmarkGroupIsPro = benchmarkGroupIsPro;
        this.benchmarkGroupName = benchmarkGroupName;
        this.benchmarkGroupRegion = benchmarkGroupRegion;
        this.benchmarkGroupSport = benchmarkGroupSport;
        this.benchmarkGroupGender = benchmarkGroupGender;
        this.benchmarkPositions = benchmarkPositions;
        this.soccerCentreBack = soccerCentreBack;
        this.soccerCentreMidfield = soccerCentreMidfield;
        this.soccerForward = soccerForward;
        this.soccerFullback = soccerFullback;
        this.soccerWinger = soccerWinger;
        this.rugbyBackRow = rugbyBackRow;
        this.rugbyBackThree = rugbyBackThree;
        this.rugbyCentres = rugbyCentres;
        this.rugbyFrontRow = rugbyFrontRow;
        this.rugbyHalfBack = rugbyHalfBack;
        this.rugbySecondRow = rugbySecondRow;
        this.gaaFullBack = gaaFullBack;
        this.gaaFullForward = gaaFullForward;
        this.gaaHalfBack = gaaHalfBack;
        this.gaaHalfForward = gaaHalfForward;
        this.gaaMidField = gaaMidField;
        this.hockeyDefender = hockeyDefender;
        this.hockeyForward = hockeyForward;
        this.hockeyMidField = hockeyMidField;
    }

    /**
     * Rebuilds an instance for CREATOR by reading values in the same order writeToParcel wrote
     * them; a mismatch would silently shift strings into the wrong position fields rather than
     * fail.
     */
    protected Benchmark(Parcel in) {
        this.benchmarkGroupId = in.readString();
        // Any non-zero byte becomes true, matching the 1 written for a true flag.
        this.benchmarkGroupIsPro = in.readByte() != 0;
        this.benchmarkGroupName = in.readString();
        this.benchmarkGroupRegion = in.readString();
        this.benchmarkGroupSport = in.readInt();
        this.benchmarkGroupGender = in.readInt();
        this.benchmarkPositions = in.readString();
        this.soccerCentreBack = in.readString();
        this.soccerCentreMidfield = in.readString();
        this.soccerForward = in.readString();
        this.soccerFullback = in.readString();
        this.soccerWinger = in.readString();
        this.rugbyBackRow = in.readString();
        this.rugbyBackThree = in.readString();
        this.rugbyCentres = in.readString();
        this.rugbyFrontRow = in.readString();
        this.rugbyHalfBack = in.readString();
        this.rugbySecondRow = in.readString();
        this.gaaFullBack = in.readString();
        this.gaaFullForward = in.readString();
        this.gaaHalfBack = in.readString();
        this.gaaHalfForward = in.readString();
        this.gaaMidField = in.readString();
        this.hockeyDefender = in.readString();
        this.hockeyForward = in.readString();
        this.hockeyMidField = in.readString();
    }

    /**
     * Static CREATOR that the Android framework looks up to rebuild Benchmark objects from a
     * Parcel; newArray only allocates an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<Benchmark> CREATOR = new Parcelable.Creator<Benchmark>() {
        @Override
        public Benchmark createFromParcel(Parcel source) {
            return new Benchmark(source);
        }

        @Override
        public Benchmark[] newArray(int size) {
            return new Benchmark[size];
        }
    };
}
