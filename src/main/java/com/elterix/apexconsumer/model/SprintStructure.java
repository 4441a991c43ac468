/*
 * Holds one sprint's values decoded from raw integers. Five setters take ints and multiply them by
 * fixed factors, while tag and the two reserved fields are stored unchanged. The getters return
 * the scaled doubles, and the field constructor routes through the same setters.
 */
package com.elterix.apexconsumer.model;

public class SprintStructure {

    private int tag;
    private int reserved8;
    private int reserved16;
    private double maxSpeed;
    private double timeMaxSpeed;
    private double startTime;
    private double duration;
    private double distance;

    public SprintStructure() {
    }

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public int getReserved16() {
        return reserved16;
    }

    public int getReserved8() {
        return reserved8;
    }

    public double getStartTime() {
        return startTime;
    }

    public int getTag() {
        return tag;
    }

    public double getTimeMaxSpeed() {
        return timeMaxSpeed;
    }

    /**
     * Scales the raw int; for example, 900 × 0.071111111168 ≈ 64.0. Passing a getter result back
     * in would scale it twice and also needs an int cast.
     */
    public void setDistance(int distance) {
        this.distance = distance * 0.071111111168;
    }

    /**
     * Raw 125 becomes 12.5; timeMaxSpeed uses the same 0.1 factor.
     */
    public void setDuration(int duration) {
        this.duration = duration * 0.1;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed * 0.00277778;
    }

    public void setReserved16(int reserved16) {
        this.reserved16 = reserved16;
    }

    public void setReserved8(int reserved8) {
        this.reserved8 = reserved8;
    }

    /**
     * Raw 2500 becomes 2.5.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime * 0.001;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTimeMaxSpeed(int timeMaxSpeed) {
        this.timeMaxSpeed = timeMaxSpeed* 0.1;
    }

    /**
     * Uses the setters for the five scaled values, so they match values set later through the
     * setters; tag and the reserved fields are copied raw.
     */
    public SprintStructure(int tag, int reserved8, int reserved16, int maxSpeed, int timeMaxSpeed, int startTime, int duration, int distance) {
        this.tag = tag;
        this.reserved8 = reserved8;
        this.reserved16 = reserved16;
        setMaxSpeed(maxSpeed);
        setTimeMaxSpeed(timeMaxSpeed);
        setStartTime(startTime);
        setDuration(duration);
        setDistance(distance);
    }
}
