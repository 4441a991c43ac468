/*
 * Carries the gender, sport type and field position that a community query is built from, with all
 * three fields marked @Expose so Gson includes them when serializing. Gender and sport are plain
 * int codes, while the position is a String id.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

public class CommunitySeniorRequest {

	@Expose
	private int userGender;

	@Expose
	private int userSportType;

	@Expose
	private String userFieldPositionId;

	/**
	 * Values are stored as given; the position id may be null and the int codes are not checked
	 * against any range.
	 */
	public CommunitySeniorRequest(int userGender, int userSportType, String userFieldPositionId) {
		this.userGender = userGender;
		this.userSportType = userSportType;
		this.userFieldPositionId = userFieldPositionId;
	}

	public String getUserFieldPositionId() {
		return userFieldPositionId;
	}

	public int getUserGender() {
		return userGender;
	}

	public int getUserSportType() {
		return userSportType;
	}

	public void setUserFieldPositionId(String userFieldPositionId) {
		this.userFieldPositionId = userFieldPositionId;
	}

	public void setUserGender(int userGender) {
		this.userGender = userGender;
	}

	public void setUserSportType(int userSportType) {
		this.userSportType = userSportType;
	}

}
