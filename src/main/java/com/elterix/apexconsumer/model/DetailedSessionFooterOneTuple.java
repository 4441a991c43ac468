/*
 * Holds a session's total distance, calories and total duration as doubles for a footer. Values
 * are stored as given, and setters replace them without any checks.
 */
package com.elterix.apexconsumer.model;

public class DetailedSessionFooterOneTuple {

	private double sessionTotalDuration;
	private double sessionTotalDistance;
	private double calories;

	/**
	 * Takes distance, calories, then duration, while the field list starts with duration. Because
	 * all three are doubles, passing them in field order would compile and swap duration with
	 * distance.
	 */
	public DetailedSessionFooterOneTuple(double sessionTotalDistance, double calories, double sessionTotalDuration) {
		this.sessionTotalDuration = sessionTotalDuration;
		this.sessionTotalDistance = sessionTotalDistance;
		this.calories = calories;
	}

	public double getCalories() {
		return calories;
	}

	public double getSessionTotalDistance() {
		return sessionTotalDistance;
	}

	public double getSessionTotalDuration() {
		return sessionTotalDuration;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public void setSessionTotalDistance(double sessionTotalDistance) {
		this.sessionTotalDistance = sessionTotalDistance;
	}

	public void setSessionTotalDuration(double sessionTotalDuration) {
		this.sessionTotalDuration = sessionTotalDuration;
	}
}
