/*
 * Represents one session as a point on a dashboard graph: its start time, total distance, type, id
 * and sport. Ordering and equality both use only the start time. Sorting a list of these therefore
 * puts sessions in chronological order. Two sessions starting at the same instant count as equal
 * whatever their distance, type or id.
 */
package com.elterix.apexconsumer.model;

import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.Date;

public class DashboardGraphTuple implements Comparable<DashboardGraphTuple>{

	private Date sessionStartTime;
	private double totalDistance;
	private SessionTypeEnum sessionType;
	private Integer sessionId;
	private SportEnum sessionSport;

	/**
	 * sessionId is a boxed Integer and may be null. sessionStartTime must be non-null for equals
	 * and compareTo to return rather than throw.
	 */
	public DashboardGraphTuple(Date sessionStartTime, double totalDistance, SessionTypeEnum sessionType, Integer sessionId, SportEnum sessionSport) {
		this.sessionStartTime = sessionStartTime;
		this.totalDistance = totalDistance;
		this.sessionType = sessionType;
		this.sessionId = sessionId;
		this.sessionSport = sessionSport;
	}

	/**
	 * Casts the argument directly. A null argument throws NullPointerException, and an object of
	 * another type throws ClassCastException.
	 */
	@Override
	public boolean equals(Object obj) {
		return sessionStartTime.equals(((DashboardGraphTuple) obj).sessionStartTime);
	}

	public Integer getSessionId() {
		return sessionId;
	}

	public SportEnum getSessionSport() {
		return sessionSport;
	}

	public Date getSessionStartTime() {
		return sessionStartTime;
	}

	public SessionTypeEnum getSessionType() {
		return sessionType;
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	public void setSessionId(Integer sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionSport(SportEnum sessionSport) {
		this.sessionSport = sessionSport;
	}

	public void setSessionStartTime(Date sessionStartTime) {
		this.sessionStartTime = sessionStartTime;
	}

	public void setSessionType(SessionTypeEnum sessionType) {
		this.sessionType = sessionType;
	}

	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	}

	/**
	 * Delegates to Date.compareTo, giving ascending order by start time. For example, a session
	 * starting at 09:00 sorts before one starting at 10:00 on the same day.
	 */
	@Override
	public int compareTo(DashboardGraphTuple dashboardGraphTuple) {
		return getSessionStartTime().compareTo(dashboardGraphTuple.getSessionStartTime());
	}
}
