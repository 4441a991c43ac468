/*
 * Holds high-speed running and dynamic stress load as doubles, with left and right step balance as
 * ints, for a detailed session footer. Values are stored as given and setters replace them without
 * checks.
 */
package com.elterix.apexconsumer.model;

public class DetailedSessionFooterTwoTuple {

	private double dynamicStressLoad;
	private double highSpeedRunning;
	/**
	 * Left and right step balance are separate ints; nothing here checks that they sum to any
	 * fixed total.
	 */
	private int stepBalanceLeft;
	private int stepBalanceRight;

	/**
	 * Order is high-speed running, left balance, right balance, then stress load. Left and right
	 * are both ints, so swapping them compiles and mirrors the balance shown.
	 */
	public DetailedSessionFooterTwoTuple(double highSpeedRunning, int stepBalanceLeft, int stepBalanceRight, double dynamicStressLoad) {
		this.highSpeedRunning = highSpeedRunning;
		this.stepBalanceLeft = stepBalanceLeft;
		this.stepBalanceRight = stepBalanceRight;
		this.dynamicStressLoad = dynamicStressLoad;
	}

	public double getDynamicStressLoad() {
		return dynamicStressLoad;
	}

	public double getHighSpeedRunning() {
		return highSpeedRunning;
	}

	public int getStepBalanceLeft() {
		return stepBalanceLeft;
	}

	public int getStepBalanceRight() {
		return stepBalanceRight;
	}

	public void setDynamicStressLoad(double dynamicStressLoad) {
		this.dynamicStressLoad = dynamicStressLoad;
	}

	public void setHighSpeedRunning(double highSpeedRunning) {
		this.highSpeedRunning = highSpeedRunning;
	}

	public void setStepBalanceLeft(int stepBalanceLeft) {
		this.stepBalanceLeft = stepBalanceLeft;
	}

	public void setStepBalanceRight(int stepBalanceRight) {
		this.stepBalanceRight = stepBalanceRight;
	}
}
