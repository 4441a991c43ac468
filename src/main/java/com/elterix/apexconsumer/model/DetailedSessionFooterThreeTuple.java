/*
 * Holds the counts of accelerations and decelerations plus a dynamic stress load, all as ints, for
 * a detailed session footer.
 */
package com.elterix.apexconsumer.model;

public class DetailedSessionFooterThreeTuple {

	private int accelerations;
	private int decelerations;
	private int dynamicStressLoad;

	/**
	 * Arguments follow field order. dynamicStressLoad is an int here but a double in the
	 * two-metric footer, so moving a value from there needs an explicit cast that drops the
	 * fraction.
	 */
	public DetailedSessionFooterThreeTuple(int accelerations, int decelerations, int dynamicStressLoad) {
		this.accelerations = accelerations;
		this.decelerations = decelerations;
		this.dynamicStressLoad = dynamicStressLoad;
	}

	public int getAccelerations() {
		return accelerations;
	}

	public int getDecelerations() {
		return decelerations;
	}

	public int getDynamicStressLoad() {
		return dynamicStressLoad;
	}

	public void setAccelerations(int accelerations) {
		this.accelerations = accelerations;
	}

	public void setDecelerations(int decelerations) {
		this.decelerations = decelerations;
	}

	public void setDynamicStressLoad(int dynamicStressLoad) {
		this.dynamicStressLoad = dynamicStressLoad;
	}
}
