/*
 * Holds four whole-number values for one footer of a detailed session view: distance per minute,
 * max heart rate, average heart rate and time in the red zone. Values are stored exactly as
 * passed, and setters replace them without checks.
 */
package com.elterix.apexconsumer.model;

public class DetailedSessionFooterFiveTuple {

	private int averageHr;
	private int maxHeartRate;
	private int distancePerMinute;
	private int timeInRedZone;

	/**
	 * Parameter order differs from field order. Distance per minute comes first and average heart
	 * rate third, so positional callers must follow this signature, not the field list.
	 */
	public DetailedSessionFooterFiveTuple(int distancePerMinute, int maxHeartRate, int averageHr, int timeInRedZone) {
		this.distancePerMinute = distancePerMinute;
		this.maxHeartRate = maxHeartRate;
		this.averageHr = averageHr;
		this.timeInRedZone = timeInRedZone;
	}

	public int getAverageHr() {
		return averageHr;
	}

	public int getDistancePerMinute() {
		return distancePerMinute;
	}

	public int getMaxHeartRate() {
		return maxHeartRate;
	}

	public int getTimeInRedZone() {
		return timeInRedZone;
	}

	public void setAverageHr(int averageHr) {
		this.averageHr = averageHr;
	}

	public void setDistancePerMinute(int distancePerMinute) {
		this.distancePerMinute = distancePerMinute;
	}

	public void setMaxHeartRate(int maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
	}

	public void setTimeInRedZone(int timeInRedZone) {
		this.timeInRedZone = timeInRedZone;
	}
}
