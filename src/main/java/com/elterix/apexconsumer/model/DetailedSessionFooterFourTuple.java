/*
 * Holds max speed, sprint count and sprint distance as ints for a detailed session footer. Values
 * are stored as given, and setters replace them without checks.
 */
package com.elterix.apexconsumer.model;

public class DetailedSessionFooterFourTuple {

	private int maxSpeed;
	private int numberOfSprints;
	private int sprintDistance;

	/**
	 * Arguments follow the field order. All three are int, so the compiler cannot catch swapped
	 * arguments.
	 */
	public DetailedSessionFooterFourTuple(int maxSpeed, int numberOfSprints, int sprintDistance) {
		this.maxSpeed = maxSpeed;
		this.numberOfSprints = numberOfSprints;
		this.sprintDistance = sprintDistance;
	}

	public int getMaxSpeed() {
		return maxSpeed;
	}

	public int getNumberOfSprints() {
		return numberOfSprints;
	}

	public int getSprintDistance() {
		return sprintDistance;
	}

	public void setMaxSpeed(int maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setNumberOfSprints(int numberOfSprints) {
		this.numberOfSprints = numberOfSprints;
	}

	public void setSprintDistance(int sprintDistance) {
		this.sprintDistance = sprintDistance;
	}
}
