/*
 * Holds one set of five running metrics as doubles. Each field carries @Expose, so a Gson instance
 * that skips unexposed fields still writes and reads all five. Serializable lets an instance be
 * passed whole where Java serialization is used.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CoachMetricsModel implements Serializable {

	@Expose
	private double totalDistance;

	@Expose
	private double highSpeedRunning;

	@Expose
	private double highMetabolicLoadDistance;

	@Expose
	private double distancePerMinute;

	@Expose
	private double maxSpeed;

	/**
	 * Arguments run total distance, high-speed running, high metabolic load distance, distance per
	 * minute, then max speed. All five are doubles, so swapped arguments compile without error.
	 */
	public CoachMetricsModel(double totalDistance, double highSpeedRunning, double highMetabolicLoadDistance, double distancePerMinute, double maxSpeed) {
		this.totalDistance = totalDistance;
		this.highSpeedRunning = highSpeedRunning;
		this.highMetabolicLoadDistance = highMetabolicLoadDistance;
		this.distancePerMinute = distancePerMinute;
		this.maxSpeed = maxSpeed;
	}

	public double getDistancePerMinute() {
		return distancePerMinute;
	}

	public double getHighMetabolicLoadDistance() {
		return highMetabolicLoadDistance;
	}

	public double getHighSpeedRunning() {
		return highSpeedRunning;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	/**
	 * Setters change the instance in place with no range checks, so negative or NaN values are
	 * stored as given.
	 */
	public void setDistancePerMinute(double distancePerMinute) {
		this.distancePerMinute = distancePerMinute;
	}

	public void setHighMetabolicLoadDistance(double highMetabolicLoadDistance) {
		this.highMetabolicLoadDistance = highMetabolicLoadDistance;
	}

	public void setHighSpeedRunning(double highSpeedRunning) {
		this.highSpeedRunning = highSpeedRunning;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	}
}
