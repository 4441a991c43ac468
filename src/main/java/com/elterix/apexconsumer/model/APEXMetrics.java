/*
 * Holds one athlete's latest performance readings and converts raw device values into scaled
 * figures as each setter is called. Most cumulative setters follow one pattern. In a live session,
 * before the flag for their packet group is set, the value is scaled and stored as a baseline.
 * Once the flag is set, the value is scaled and the baseline is subtracted, so readings count from
 * the start of the session. Outside a live session the baselines stay zero unless set directly, so
 * values are only scaled. Maximum speed and maximum heart rate are kept as running highs, step
 * balance is split into left and right percentages, and a list of sprint records grows through
 * addSprint.
 */
package com.elterix.apexconsumer.model;

import java.util.ArrayList;
import java.util.List;

public class APEXMetrics {

    /**
     * Current values returned by the getters. Cumulative ones are already scaled and, in a live
     * session, measured from their baselines.
     */
    private int accelerations = 0;
    private double averageHeartRate = 0;
    private double averagePace = 0;
    private double currentSpeed = 0;
    private int deceleration = 0;
    private double distancePerMinute = 0;
    private double distanceZone4 = 0;
    private double distanceZone5 = 0;
    private double distanceZone6 = 0;
    private double dynamicStressLoad = 0;
    private double heartRate = 0;
    private double heartRateExertion = 0;
    /**
     * No setter assigns this field. getHighSpeedRunning recomputes it from the zone 5 and zone 6
     * distances on every call.
     */
    private double highSpeedRunning = 0;
    private double hmld = 0;
    /**
     * Running maximums that start at zero. setMaxHeartRate and setMaxSpeed only ever raise them.
     */
    private double maxHeartRate = 0;
    private double maxSpeed = 0;
    private int numberOfSprints = 0;
    private double speedIntensity = 0;
    private double sprintDistance = 0;
    /**
     * Left is mapped from a raw 0 to 255 reading into 40 to 60. When set through
     * setStepBalanceLeft, right is 100 minus left.
     */
    private int stepBalanceLeft = 0;
    private int stepBalanceRight = 0;
    private int timeInRedZone = 0;
    private double totalDistance = 0;
    private int totalTime = 0;
    private int zone4Entry = 0;
    private int zone5Entry = 0;
    private int zone6Entry = 0;

    /**
     * Current speed, heart rate, distance per minute, position, impacts and metabolic power are
     * stored without a baseline subtraction.
     */
    private double metabolicPower = 0;
    private double accumulatedMetabolicPower = 0;
    private int impacts = 0;
    private double latitude = 0;
    private double longitude = 0;
    private double metabolicDistanceZone4 = 0;
    private double metabolicDistanceZone5 = 0;
    private double metabolicDistanceZone6 = 0;

    /**
     * Baselines are stored already scaled by the same factor as the matching setter, so that
     * setter subtracts like from like. They all start at zero, so outside a live session the
     * subtraction changes nothing.
     */
    private int initialAccelerations = 0;
    private int initialDeceleration = 0;
    private double initialDistanceZone4 = 0;
    private double initialDistanceZone5 = 0;
    private double initialDistanceZone6 = 0;
    private double initialDynamicStressLoad = 0;
    private double initialHeartRateExertion = 0;
    private double initialHighSpeedRunning = 0;
    private double initialHmld = 0;
    private int initialNumberOfSprints = 0;
    private double initialSpeedIntensity = 0;
    private double initialSprintDistance = 0;
    private int initialTimeInRedZone = 0;
    private double initialTotalDistance = 0;
    private int initialZone4Entry = 0;
    private int initialZone5Entry = 0;
    private int initialZone6Entry = 0;
    private int initialImpacts = 0;
    private double initialAccumulatedMetabolicPower = 0;
    private double initialMetabolicDistanceZone4 = 0;
    private double initialMetabolicDistanceZone5 = 0;
    private double initialMetabolicDistanceZone6 = 0;

    // In a live session, values arriving before the first packet of their group
    // are stored as a baseline that later values are measured against.
    private boolean isLiveSession = false;
    /**
     * There is one flag per packet group. While a group's flag is false in a live session, its
     * setters write baselines instead of values. Each call before the flag is set overwrites the
     * baseline, so the last value received before the flag flips is the one kept.
     */
    private boolean gotPacket0Data = false;
    private boolean gotPacket1Data = false;
    private boolean gotPacket2Data = false;
    private boolean gotPacket3Data = false;
    private boolean gotPacket4Data = false;

    public List<SprintStructure> getSprints() {
        return sprints;
    }

    public void setSprints(List<SprintStructure> sprints) {
        this.sprints = sprints;
    }

    /**
     * Sprint records in the order they were added. The constructor creates the list empty, and
     * setSprints replaces it with the caller's list reference.
     */
    private List<SprintStructure> sprints;

    /**
     * The live-session choice is fixed for the object's life, because no setter changes
     * isLiveSession.
     */
    public APEXMetrics(boolean isLiveSession) {
        this.isLiveSession = isLiveSession;
        sprints = new ArrayList<>();
    }

    /**
     * Appends to whichever list is current. If setSprints was given null, this throws
     * NullPointerException.
     */
    public void addSprint(SprintStructure structure) {
        sprints.add(structure);
    }

    public int getAccelerations() {
        return accelerations;
    }

    public double getAccumulatedMetabolicPower() {
        return accumulatedMetabolicPower;
    }

    public double getAverageHeartRate() {
        return averageHeartRate;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public int getDeceleration() {
        return deceleration;
    }

    public double getDistancePerMinute() {
        return distancePerMinute;
    }

    public double getDistanceZone4() {
        return distanceZone4;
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

    public double getHeartRate() {
        return heartRate;
    }

    public double getHeartRateExertion() {
        return heartRateExertion;
    }

    /**
     * Derived on every call as the zone 5 distance plus the zone 6 distance, both already scaled
     * and baseline-adjusted, then cached in the field. For example, 12.5 and 3.0 give 15.5.
     */
    public double getHighSpeedRunning() {
        highSpeedRunning = distanceZone5 + distanceZone6;
        return highSpeedRunning;
    }

    public double getHmld() {
        return hmld;
    }

    public int getImpacts() {
        return impacts;
    }

    public int getInitialAccelerations() {
        return initialAccelerations;
    }

    public double getInitialAccumulatedMetabolicPower() {
        return initialAccumulatedMetabolicPower;
    }

    public int getInitialDeceleration() {
        return initialDeceleration;
    }

    public double getInitialDistanceZone4() {
        return initialDistanceZone4;
    }

    public double getInitialDistanceZone5() {
        return initialDistanceZone5;
    }

    public double getInitialDistanceZone6() {
        return initialDistanceZone6;
    }

    public double getInitialDynamicStressLoad() {
        return initialDynamicStressLoad;
    }

    public double getInitialHeartRateExertion() {
        return initialHeartRateExertion;
    }

    public double getInitialHighSpeedRunning() {
        return initialHighSpeedRunning;
    }

    public double getInitialHmld() {
        return initialHmld;
    }

    public int getInitialImpacts() {
        return initialImpacts;
    }

    public int getInitialNumberOfSprints() {
        return initialNumberOfSprints;
    }

    public double getInitialSpeedIntensity() {
        return initialSpeedIntensity;
    }

    public double getInitialSprintDistance() {
        return initialSprintDistance;
    }

    public int getInitialTimeInRedZone() {
        return initialTimeInRedZone;
    }

    public double getInitialTotalDistance() {
        return initialTotalDistance;
    }

    public int getInitialZone6Entry() {
        return initialZone6Entry;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getMaxHeartRate() {
        return maxHeartRate;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getMetabolicDistanceZone4() {
        return metabolicDistanceZone4;
    }

    public double getMetabolicDistanceZone5() {
        return metabolicDistanceZone5;
    }

    public double getMetabolicDistanceZone6() {
        return metabolicDistanceZone6;
    }

    public double getMetabolicPower() {
        return metabolicPower;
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

    public int getTimeInRedZone() {
        return timeInRedZone;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getZone4Entry() {
        return zone4Entry;
    }

    public int getZone5Entry() {
        return zone5Entry;
    }

    public int getZone6Entry() {
        return zone6Entry;
    }

    /**
     * Group 2 count. The first live value becomes the baseline and later values are differences,
     * so a baseline of 4 followed by 9 gives 5. A raw count below the baseline gives a negative
     * result, because nothing clamps it.
     */
    public void setAccelerations(int accelerations) {
        if (isLiveSession && !gotPacket2Data) {
            this.setInitialAccelerations(accelerations);
        } else {
            this.accelerations = accelerations - initialAccelerations;
        }
    }

    /**
     * Scales by 0.1 with no baseline subtraction, so a raw 250 becomes 25.0.
     */
    public void setAccumulatedMetabolicPower(double accumulatedMetabolicPower, boolean reset) {
        this.accumulatedMetabolicPower = accumulatedMetabolicPower * 0.1;
    }

    public void setAverageHeartRate(double averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    /**
     * Scales the raw value by 0.00277778, so 3600 becomes about 10.0. There is no baseline.
     */
    public void setCurrentSpeed(double currentSpeed) {
        this.currentSpeed = currentSpeed * 0.00277778;
    }

    public void setDeceleration(int deceleration) {
        if (isLiveSession && !gotPacket2Data) {
            this.setInitialDeceleration(deceleration);
        } else {
            this.deceleration = deceleration - initialDeceleration;
        }
    }

    public void setDistancePerMinute(double distancePerMinute) {
        this.distancePerMinute = distancePerMinute;
    }

    /**
     * Group 1. The baseline is stored scaled, and later values are scaled before it is subtracted.
     * A raw baseline of 1000 gives 71.1111. A later raw 1500 gives 106.66665 minus 71.1111, about
     * 35.56.
     */
    public void setDistanceZone4(double distanceZone4) {
        if (isLiveSession && !gotPacket1Data) {
            this.setInitialDistanceZone4(distanceZone4);
        } else {
            this.distanceZone4 = distanceZone4 * 0.0711111 - initialDistanceZone4;
        }
    }

    /**
     * Follows the same group 1 rule and 0.0711111 scale as setDistanceZone4.
     */
    public void setDistanceZone5(double distanceZone5) {
        if (isLiveSession && !gotPacket1Data) {
            this.setInitialDistanceZone5(distanceZone5);
        } else {
            this.distanceZone5 = distanceZone5 * 0.0711111 - initialDistanceZone5;
        }
    }

    /**
     * Follows the same group 1 rule and 0.0711111 scale as setDistanceZone4.
     */
    public void setDistanceZone6(double distanceZone6) {
        if (isLiveSession && !gotPacket1Data) {
            this.setInitialDistanceZone6(distanceZone6);
        } else {
            this.distanceZone6 = distanceZone6 * 0.0711111 - initialDistanceZone6;
        }
    }

    /**
     * In a live session the first group-2 value only becomes the baseline. Later values are stored
     * less the baseline.
     */
    public void setDynamicStressLoad(double dynamicStressLoad) {
        if (isLiveSession && !gotPacket2Data) {
            this.setInitialDynamicStressLoad(dynamicStressLoad);
        } else {
            this.dynamicStressLoad = dynamicStressLoad - initialDynamicStressLoad;
        }
    }

    /**
     * The group flags have no effect outside a live session. Inside one, setting a flag to true
     * switches that group's setters from capturing the baseline to storing relative values, so the
     * caller must set it after the first group has been applied.
     */
    public void setGotPacket0Data(boolean gotPacket0Data) {
        this.gotPacket0Data = gotPacket0Data;
    }

    public void setGotPacket1Data(boolean gotPacket1Data) {
        this.gotPacket1Data = gotPacket1Data;
    }

    public void setGotPacket2Data(boolean gotPacket2Data) {
        this.gotPacket2Data = gotPacket2Data;
    }

    public void setGotPacket3Data(boolean gotPacket3Data) {
        this.gotPacket3Data = gotPacket3Data;
    }

    public void setGotPacket4Data(boolean gotPacket4Data) {
        this.gotPacket4Data = gotPacket4Data;
    }

    public void setHeartRate(double heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateExertion(double heartRateExertion) {
        // Group 0. Both the baseline and the value are divided by 32, so a raw 64 becomes 2.0
        // before the baseline is subtracted.
        if (isLiveSession && !gotPacket0Data) {
            this.setInitialHeartRateExertion(heartRateExertion);
        } else {
            this.heartRateExertion = heartRateExertion / 32 - initialHeartRateExertion;
        }
    }

    /**
     * Group 1, scaled by 0.0711111 like the zone distances.
     */
    public void setHmld(double hmld){
        if (isLiveSession && !gotPacket1Data) {
            this.setInitialHmld(hmld);
        } else {
            this.hmld = hmld * 0.0711111 - initialHmld;
        }
    }

    /**
     * Stored as given, with no scaling and no baseline.
     */
    public void setImpacts(int impacts) {
        this.impacts = impacts;
    }

    /**
     * The initial setters are public, so a caller can preload baselines. Each applies the same
     * scale as its live setter.
     */
    public void setInitialAccelerations(int initialAccelerations) {
        this.initialAccelerations = initialAccelerations;
    }

    public void setInitialAccumulatedMetabolicPower(double initialAccumulatedMetabolicPower) {
        // Uses the same 0.1 factor as setAccumulatedMetabolicPower.
        this.initialAccumulatedMetabolicPower = initialAccumulatedMetabolicPower * 0.1;
    }

    public void setInitialDeceleration(int initialDeceleration) {
        this.initialDeceleration = initialDeceleration;
    }

    public void setInitialDistanceZone4(double initialDistanceZone4) {
        this.initialDistanceZone4 = initialDistanceZone4 * 0.0711111;
    }

    public void setInitialDistanceZone5(double initialDistanceZone5) {
        this.initialDistanceZone5 = initialDistanceZone5 * 0.0711111;
    }

    public void setInitialDistanceZone6(double initialDistanceZone6) {
        this.initialDistanceZone6 = initialDistanceZone6 * 0.0711111;
    }

    public void setInitialDynamicStressLoad(double initialDynamicStressLoad) {
        this.initialDynamicStressLoad = initialDynamicStressLoad;
    }

    public void setInitialHeartRateExertion(double initialHeartRateExertion) {
        this.initialHeartRateExertion = initialHeartRateExertion / 32;
    }

    public void setInitialHighSpeedRunning(double initialHighSpeedRunning) {
        this.initialHighSpeedRunning = initialHighSpeedRunning;
    }

    public void setInitialHmld(double initialHmld) {
        this.initialHmld = initialHmld * 0.0711111;
    }

    public void setInitialImpacts(int initialImpacts) {
        this.initialImpacts = initialImpacts;
    }

    public void setInitialMetabolicDistanceZone4(double initialMetabolicDistanceZone4) {
        this.initialMetabolicDistanceZone4 = initialMetabolicDistanceZone4;
    }

    public void setInitialMetabolicDistanceZone5(double initialMetabolicDistanceZone5) {
        this.initialMetabolicDistanceZone5 = initialMetabolicDistanceZone5;
    }

    public void setInitialMetabolicDistanceZone6(double initialMetabolicDistanceZone6) {
        this.initialMetabolicDistanceZone6 = initialMetabolicDistanceZone6;
    }

    public void setInitialNumberOfSprints(int initialNumberOfSprints) {
        this.initialNumberOfSprints = initialNumberOfSprints;
    }

    public void setInitialSpeedIntensity(double initialSpeedIntensity) {
        this.initialSpeedIntensity = initialSpeedIntensity / 10;
    }

    public void setInitialSprintDistance(double initialSprintDistance) {
        this.initialSprintDistance = initialSprintDistance * 0.0711111;
    }

    public void setInitialTimeInRedZone(int initialTimeInRedZone) {
        // Divides by 10.0 and truncates toward zero, so a raw 45 becomes 4. This matches
        // setTimeInRedZone.
        this.initialTimeInRedZone = (int) (initialTimeInRedZone / 10.0);
    }

    public void setInitialTotalDistance(double initialTotalDistance) {
        this.initialTotalDistance = initialTotalDistance * 0.0711111;
    }

    public void setInitialZone4Entry(int initialZone4Entry) {
        this.initialZone4Entry = initialZone4Entry;
    }

    public void setInitialZone5Entry(int initialZone5Entry) {
        this.initialZone5Entry = initialZone5Entry;
    }

    public void setInitialZone6Entry(int initialZone6Entry) {
        this.initialZone6Entry = initialZone6Entry;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMaxHeartRate(double maxHeartRate) {
        // Keeps the highest value seen and ignores lower readings. Nothing in this class lowers it
        // again.
        if (maxHeartRate > this.maxHeartRate) {
            this.maxHeartRate = maxHeartRate;
        }
    }

    public void setMaxSpeed(double maxSpeed) {
        // Scales before comparing, so the stored maximum uses the same factor as currentSpeed. For
        // example, a raw 3600 replaces a stored 8.0 with about 10.0.
        maxSpeed = maxSpeed * 0.00277778;
        if (maxSpeed > this.maxSpeed) {
            this.maxSpeed = maxSpeed;
        }
    }

    /**
     * Group 3. Metabolic zone distances are not scaled, so the result is the raw value minus the
     * raw baseline.
     */
    public void setMetabolicDistanceZone4(double metabolicDistanceZone4) {
        if (isLiveSession && !gotPacket3Data) {
            this.setInitialMetabolicDistanceZone4(metabolicDistanceZone4);
        } else {
            this.metabolicDistanceZone4 = metabolicDistanceZone4 - initialMetabolicDistanceZone4;
        }
    }

    /**
     * Follows the same group 3 rule as setMetabolicDistanceZone4, with no scaling.
     */
    public void setMetabolicDistanceZone5(double metabolicDistanceZone5) {
        if (isLiveSession && !gotPacket3Data) {
            this.setInitialMetabolicDistanceZone5(metabolicDistanceZone5);
        } else {
            this.metabolicDistanceZone5 = metabolicDistanceZone5 - initialMetabolicDistanceZone5;
        }
    }

    /**
     * Follows the same group 3 rule as setMetabolicDistanceZone4, with no scaling.
     */
    public void setMetabolicDistanceZone6(double metabolicDistanceZone6) {
        if (isLiveSession && !gotPacket3Data) {
            this.setInitialMetabolicDistanceZone6(metabolicDistanceZone6);
        } else {
            this.metabolicDistanceZone6 = metabolicDistanceZone6 - initialMetabolicDistanceZone6;
        }
    }

    public void setMetabolicPower(double metabolicPower) {
        this.metabolicPower = metabolicPower;
    }

    /**
     * Group 2 count, taken as the difference from the baseline without scaling.
     */
    public void setNumberOfSprints(int numberOfSprints) {
        if (isLiveSession && !gotPacket2Data) {
            this.setInitialNumberOfSprints(numberOfSprints);
        } else {
            this.numberOfSprints = numberOfSprints - initialNumberOfSprints;
        }
    }

    /**
     * Group 0, divided by 10, so a raw 55 becomes 5.5 before the baseline is subtracted.
     */
    public void setSpeedIntensity(double speedIntensity) {
        if (isLiveSession && !gotPacket0Data) {
            this.setInitialSpeedIntensity(speedIntensity);
        } else {
            this.speedIntensity = speedIntensity / 10 - initialSpeedIntensity;
        }
    }

    /**
     * Group 2 timing, but it uses the 0.0711111 distance scale for both the baseline and the
     * value.
     */
    public void setSprintDistance(double sprintDistance) {
        if (isLiveSession && !gotPacket2Data) {
            this.setInitialSprintDistance(sprintDistance);
        } else {
            this.sprintDistance = sprintDistance * 0.0711111 - initialSprintDistance;
        }
    }

    // Maps the raw 0-255 value to a left percentage; the right side is the remainder.
    public void setStepBalanceLeft(double stepBalance) {
        // A raw 128 gives 20*128/255 = 10.04, plus 40 = 50.04, which rounds to 50. A raw 0 maps to
        // 40 and a raw 255 maps to 60.
        int mappedVal = (int) Math.round((20 * stepBalance) / 255 + 40);
        this.stepBalanceLeft = mappedVal;
        // Keeps left and right summing to 100.
        this.setStepBalanceRight(this.stepBalanceLeft);
    }

    /**
     * When called directly, this takes a left percentage and stores its complement, not a
     * right-side reading.
     */
    public void setStepBalanceRight(int stepBalance) {
        this.stepBalanceRight = 100 - stepBalance;
    }

    /**
     * Group 2. The raw value is divided by 10.0 and truncated before the baseline is subtracted.
     * For example, a raw 125 gives 12, and minus a baseline of 4 gives 8.
     */
    public void setTimeInRedZone(int timeInRedZone) {
        if (isLiveSession && !gotPacket2Data) {
            this.setInitialTimeInRedZone(timeInRedZone);
        } else {
            this.timeInRedZone = (int) (timeInRedZone / 10.0) - initialTimeInRedZone;
        }
    }

    /**
     * Group 1, with the 0.0711111 scale applied to both the baseline and the value.
     */
    public void setTotalDistance(double totalDistance) {
        if (isLiveSession && !gotPacket1Data) {
            this.setInitialTotalDistance(totalDistance);
        } else {
            this.totalDistance = totalDistance * 0.0711111 - initialTotalDistance;
        }
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Group 3 entry count, not scaled. For example, a baseline of 2 followed by 5 gives 3.
     */
    public void setZone4Entry(int zone4Entry) {
        if (isLiveSession && !gotPacket3Data) {
            this.setInitialZone4Entry(zone4Entry);
        } else {
            this.zone4Entry = zone4Entry - initialZone4Entry;
        }
    }

    /**
     * Follows the same group 3 difference rule as setZone4Entry.
     */
    public void setZone5Entry(int zone5Entry) {
        if (isLiveSession && !gotPacket3Data) {
            this.setInitialZone5Entry(zone5Entry);
        } else {
            this.zone5Entry = zone5Entry - initialZone5Entry;
        }
    }

    /**
     * Follows the same group 3 difference rule as setZone4Entry.
     */
    public void setZone6Entry(int zone6Entry) {
        if (isLiveSession && !gotPacket3Data) {
            this.setInitialZone6Entry(zone6Entry);
        } else {
            this.zone6Entry = zone6Entry - initialZone6Entry;
        }
    }
}
