/*
 * Carries one session's metrics as a flat, Gson-mapped, Serializable bean: counts are int,
 * totalTime is long and every other metric is a double. Each field starts at 0, so a value missing
 * from the JSON or never set reads as 0 rather than as absent. Gson fills the fields after the
 * no-arg constructor runs, while the 32-argument constructor sets them all at once. No method
 * derives or checks a value, so related fields such as a total and its per-minute rate agree only
 * if the caller sets both.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionMetricData implements Serializable {

    /**
     * The only long field, so it can hold whole numbers beyond int range. It is also the first
     * parameter of the full constructor.
     */
    @Expose
    private long totalTime = 0;

    @Expose
    private double averagePace = 0;

    /**
     * Left and right step balance are separate ints with no rule tying them together, such as a
     * fixed sum, so each must be set on its own.
     */
    @Expose
    private int stepBalanceLeft = 0;

    @Expose
    private int stepBalanceRight = 0;

    @Expose
    private double dynamicStressLoad = 0;

    @Expose
    private double speedIntensity = 0;

    /**
     * Accelerations and decelerations are int counts, unlike most neighbouring metrics, which are
     * doubles.
     */
    @Expose
    private int accelerations = 0;

    @Expose
    private int decelerations = 0;

    /**
     * Stored as a double while totalTime is a long, so code that compares or combines the two must
     * convert one of them.
     */
    @Expose
    private double timeInRedZone = 0;

    /**
     * heartRate, averageHr and maxHeartRate are independent fields; nothing here computes the
     * average or the maximum from heartRate.
     */
    @Expose
    private double heartRate = 0;

    @Expose
    private double heartRateExertion = 0;

    /**
     * Gson writes this field under averageHeartRate but reads either averageHeartRate or
     * averageHr, so input using either spelling lands here. If one JSON object holds both keys,
     * the key processed last wins.
     */
    @Expose
    @SerializedName(
            alternate = "averageHr",
            value = "averageHeartRate")
    private double averageHr = 0;

    @Expose
    private double maxHeartRate = 0;

    @Expose
    private double totalDistance = 0;

    /**
     * This per-minute rate is stored, not derived from totalDistance and totalTime, so updating
     * either of those leaves it unchanged; the same holds for the other per-minute fields.
     */
    @Expose
    private double distancePerMinute = 0;

    @Expose
    private double highSpeedRunning = 0;

    @Expose
    private double highSpeedRunningPerMinute = 0;

    @Expose
    private double highMetabolicLoadDistance = 0;

    @Expose
    private double highMetabolicLoadDistancePerMinute = 0;

    /**
     * Zone 5 and zone 6 each have a distance (double) and an entry count (int, entriesZone5 and
     * entriesZone6 below), and each pair is set independently.
     */
    @Expose
    private double distanceZone5 = 0;

    @Expose
    private double distanceZone6 = 0;

    /**
     * currentSpeed is a single stored value, and maxSpeed is not raised when currentSpeed exceeds
     * it; both must be set explicitly.
     */
    @Expose
    private double currentSpeed = 0;

    @Expose
    private double maxSpeed = 0;

    @Expose
    private double sprintDistance = 0;

    /**
     * An int count kept apart from sprintDistance; neither value is computed from the other.
     */
    @Expose
    private int numberOfSprints = 0;

    @Expose
    private int entriesZone5 = 0;

    @Expose
    private int entriesZone6 = 0;

    @Expose
    private int impacts = 0;

    @Expose
    private double fatigueIndex = 0;

    @Expose
    private double calories = 0;

    @Expose
    private double equivalentMetabolicDistance = 0;

    @Expose
    private double averageMetabolicPower = 0;


    public int getAccelerations() {
        return accelerations;
    }

    /**
     * The getter and setter keep the Java name averageHr, even though the JSON that Gson writes
     * uses averageHeartRate.
     */
    public double getAverageHr() {
        return averageHr;
    }

    public double getAverageMetabolicPower() {
        return averageMetabolicPower;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public double getCalories() {
        return calories;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public int getDecelerations() {
        return decelerations;
    }

    public double getDistancePerMinute() {
        return distancePerMinute;
    }

    public double getDistanceZone5() {
        return distanceZone5;
    }

    public double getDistanceZone6() {
        return distanceZone6;
    }

    public double getDynamicStressLoad() {
        return dynamicStressLoad;
    }

    public int getEntriesZone5() {
        return entriesZone5;
    }

    public int getEntriesZone6() {
        return entriesZone6;
    }

    public double getEquivalentMetabolicDistance() {
        return equivalentMetabolicDistance;
    }

    public double getFatigueIndex() {
        return fatigueIndex;
    }

    public double getHeartRate() {
        return heartRate;
    }

    public double getHeartRateExertion() {
        return heartRateExertion;
    }

    public double getHighMetabolicLoadDistance() {
        return highMetabolicLoadDistance;
    }

    public double getHighMetabolicLoadDistancePerMinute() {
        return highMetabolicLoadDistancePerMinute;
    }

    public double getHighSpeedRunning() {
        return highSpeedRunning;
    }

    public double getHighSpeedRunningPerMinute() {
        return highSpeedRunningPerMinute;
    }

    public int getImpacts() {
        return impacts;
    }

    public double getMaxHeartRate() {
        return maxHeartRate;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public int getNumberOfSprints() {
        return numberOfSprints;
    }

    public double getSpeedIntensity() {
        return speedIntensity;
    }

    public double getSprintDistance() {
        return sprintDistance;
    }

    public int getStepBalanceLeft() {
        return stepBalanceLeft;
    }

    public int getStepBalanceRight() {
        return stepBalanceRight;
    }

    public double getTimeInRedZone() {
        return timeInRedZone;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public long getTotalTime() {
        return totalTime;
    }


    public void setAccelerations(int accelerations) {
        this.accelerations = accelerations;
    }

    public void setAverageHr(double averageHr) {
        this.averageHr = averageHr;
    }

    public void setAverageMetabolicPower(double averageMetabolicPower) {
        this.averageMetabolicPower = averageMetabolicPower;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setCurrentSpeed(double currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setDecelerations(int decelerations) {
        this.decelerations = decelerations;
    }

    public void setDistancePerMinute(double distancePerMinute) {
        this.distancePerMinute = distancePerMinute;
    }

    public void setDistanceZone5(double distanceZone5) {
        this.distanceZone5 = distanceZone5;
    }

    public void setDistanceZone6(double distanceZone6) {
        this.distanceZone6 = distanceZone6;
    }

    public void setDynamicStressLoad(double dynamicStressLoad) {
        this.dynamicStressLoad = dynamicStressLoad;
    }

    public void setEntriesZone5(int entriesZone5) {
        this.entriesZone5 = entriesZone5;
    }

    public void setEntriesZone6(int entriesZone6) {
        this.entriesZone6 = entriesZone6;
    }

    public void setEquivalentMetabolicDistance(double equivalentMetabolicDistance) {
        this.equivalentMetabolicDistance = equivalentMetabolicDistance;
    }

    public void setFatigueIndex(double fatigueIndex) {
        this.fatigueIndex = fatigueIndex;
    }

    public void setHeartRate(double heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateExertion(double heartRateExertion) {
        this.heartRateExertion = heartRateExertion;
    }

    public void setHighMetabolicLoadDistance(double highMetabolicLoadDistance) {
        this.highMetabolicLoadDistance = highMetabolicLoadDistance;
    }

    public void setHighMetabolicLoadDistancePerMinute(double highMetabolicLoadDistancePerMinute) {
        this.highMetabolicLoadDistancePerMinute = highMetabolicLoadDistancePerMinute;
    }

    public void setHighSpeedRunning(double highSpeedRunning) {
        this.highSpeedRunning = highSpeedRunning;
    }

    public void setHighSpeedRunningPerMinute(double highSpeedRunningPerMinute) {
        this.highSpeedRunningPerMinute = highSpeedRunningPerMinute;
    }

    public void setImpacts(int impacts) {
        this.impacts = impacts;
    }

    public void setMaxHeartRate(double maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setNumberOfSprints(int numberOfSprints) {
        this.numberOfSprints = numberOfSprints;
    }

    public void setSpeedIntensity(double speedIntensity) {
        this.speedIntensity = speedIntensity;
    }

    public void setSprintDistance(double sprintDistance) {
        this.sprintDistance = sprintDistance;
    }

    public void setStepBalanceLeft(int stepBalanceLeft) {
        this.stepBalanceLeft = stepBalanceLeft;
    }

    public void setStepBalanceRight(int stepBalanceRight) {
        this.stepBalanceRight = stepBalanceRight;
    }

    public void setTimeInRedZone(double timeInRedZone) {
        this.timeInRedZone = timeInRedZone;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


    /**
     * Needed by Gson and by callers that fill metrics one setter at a time; every metric reads 0
     * until it is set.
     */
    public SessionMetricData() {
    }

    /**
     * Takes all 32 metrics by position, in field declaration order. Many neighbouring parameters
     * share a type, for example the run of doubles from highSpeedRunning to distanceZone6, so
     * swapped arguments compile without error and show up only as wrong values.
     */
    public SessionMetricData(long totalTime, double averagePace, int stepBalanceLeft, int stepBalanceRight, double dynamicStressLoad, double speedIntensity, int accelerations, int decelerations, double timeInRedZone, double heartRate, double heartRateExertion, double averageHr, double maxHeartRate, double totalDistance, double distancePerMinute, double highSpeedRunning, double highSpeedRunningPerMinute, double highMetabolicLoadDistance, double highMetabolicLoadDistancePerMinute, double distanceZone5, double distanceZone6, double currentSpeed, double maxSpeed, double sprintDistance, int numberOfSprints, int entriesZone5, int entriesZone6, int impacts, double fatigueIndex, double calories, double equivalentMetabolicDistance, double averageMetabolicPower) {
        this.totalTime = totalTime;
        this.averagePace = averagePace;
        this.stepBalanceLeft = stepBalanceLeft;
        this.stepBalanceRight = stepBalanceRight;
        this.dynamicStressLoad = dynamicStressLoad;
        this.speedIntensity = speedIntensity;
        this.accelerations = accelerations;
        this.decelerations = decelerations;
        this.timeInRedZone = timeInRedZone;
        this.heartRate = heartRate;
        this.heartRateExertion = heartRateExertion;
        this.averageHr = averageHr;
        this.maxHeartRate = maxHeartRate;
        this.totalDistance = totalDistance;
        this.distancePerMinute = distancePerMinute;
        this.highSpeedRunning = highSpeedRunning;
        this.highSpeedRunningPerMinute = highSpeedRunningPerMinute;
        this.highMetabolicLoadDistance = highMetabolicLoadDistance;
        this.highMetabolicLoadDistancePerMinute = highMetabolicLoadDistancePerMinute;
        this.distanceZone5 = distanceZone5;
        this.distanceZone6 = distanceZone6;
        this.currentSpeed = currentSpeed;
        this.maxSpeed = maxSpeed;
        this.sprintDistance = sprintDistance;
        this.numberOfSprints = numberOfSprints;
        this.entriesZone5 = entriesZone5;
        this.entriesZone6 = entriesZone6;
        this.impacts = impacts;
        this.fatigueIndex = fatigueIndex;
        this.calories = calories;
        this.equivalentMetabolicDistance = equivalentMetabolicDistance;
        this.averageMetabolicPower = averageMetabolicPower;
    }
}
