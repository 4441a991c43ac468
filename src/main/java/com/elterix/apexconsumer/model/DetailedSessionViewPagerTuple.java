/*
 * Holds the five headline values of one detailed session page. Total distance and max speed are
 * doubles; left and right step balance and max heart rate are ints. Values are stored as given,
 * and setters replace them without checks.
 */
package com.elterix.apexconsumer.model;

public class DetailedSessionViewPagerTuple {

	private double maxSpeed;
	private int maxHeartRate;
	private double totalDistance;
	private int stepBalanceLeft;
	private int stepBalanceRight;

	/**
	 * Parameter order is distance, left balance, right balance, max speed, heart rate, unlike the
	 * field order. Swapping the two balances compiles silently. An int passed where a double is
	 * expected is widened without error, so not every mix-up fails to compile.
	 */
	public DetailedSessionViewPagerTuple(double totalDistance, int stepBalanceLeft, int stepBalanceRight, double maxSpeed, int maxHeartRate) {
		this.totalDistance = totalDistance;
		this.stepBalanceLeft = stepBalanceLeft;
		this.stepBalanceRight = stepBalanceRight;
		this.maxSpeed = maxSpeed;
		this.maxHeartRate = maxHeartRate;
	}

	public int getMaxHeartRate() {
		return maxHeartRate;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public int getStepBalanceLeft() {
		return stepBalanceLeft;
	}

	public int getStepBalanceRight() {
		return stepBalanceRight;
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	public void setMaxHeartRate(int maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setStepBalanceLeft(int stepBalanceLeft) {
		this.stepBalanceLeft = stepBalanceLeft;
	}

	public void setStepBalanceRight(int stepBalanceRight) {
		this.stepBalanceRight = stepBalanceRight;
	}

	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	}
}
