/*
 * Describes one professional player's profile (id, names, two drawable resource ids, a text-resize
 * flag, a position and a list of labelled metric values) and also supplies the fixed roster of
 * such profiles. getProData reads no field of its receiver, so an instance made with the
 * no-argument constructor is enough to call it. It fills one metric list per player with the same
 * five labels in the same order, then wraps each list in a new CompareToPro with that player's
 * images and position.
 */
package com.elterix.apexconsumer.model;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.enums.PositionEnum;

import java.util.ArrayList;
import java.util.List;

public class CompareToPro {

	/**
	 * carouselImageId and metricImageId hold drawable ids from the generated R class, one image
	 * for each of two uses; both stay 0 after the no-argument constructor.
	 */
	private int carouselImageId;
	/**
	 * Kept by reference from the constructor or setter, so later changes the caller makes to that
	 * list show through the getter.
	 */
	private List<CompareToProMetricData> compareToProMetricData;
	private String firstName;
	private String lastName;
	private int metricImageId;
	private int playerId;
	private PositionEnum position;
	/**
	 * True only for the first entry that getProData builds; all other roster entries pass false.
	 */
	private boolean shouldResizeText;

	public CompareToPro() {
	}

	/**
	 * Stores every argument as given, with no null or range checks.
	 */
	public CompareToPro(int playerId, String firstName, String lastName, int carouselImageId, int metricImageId, boolean shouldResizeText,
						PositionEnum position, List<CompareToProMetricData> compareToProMetricData) {
		this.playerId = playerId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.carouselImageId = carouselImageId;
		this.metricImageId = metricImageId;
		this.shouldResizeText = shouldResizeText;
		this.position = position;
		this.compareToProMetricData = compareToProMetricData;
	}

	/**
	 * Builds eight profiles from literal values. The returned list and every metric list inside it
	 * are created fresh on each call, so a caller may change them without affecting later calls.
	 */
	public List<CompareToPro> getProData() {

		List<CompareToPro> proData = new ArrayList<>();

		List<CompareToProMetricData> alexMetricData = new ArrayList<>();
		List<CompareToProMetricData> fodenMetricData = new ArrayList<>();
		List<CompareToProMetricData> maguireMetricData = new ArrayList<>();
		List<CompareToProMetricData> morrisMetricData = new ArrayList<>();

		List<CompareToProMetricData> houghtonMetricData = new ArrayList<>();

		List<CompareToProMetricData> kaneMetricData = new ArrayList<>();
		List<CompareToProMetricData> sterlingMetricData = new ArrayList<>();
		List<CompareToProMetricData> pughMetricData = new ArrayList<>();

		// Every player gets five entries in the same label order: hmld, max speed, hsr, dist per
		// min, total distance. Code that reads a metric by its list index depends on this order,
		// and code that matches by label depends on these exact strings.
		alexMetricData.add(new CompareToProMetricData("hmld", 3216.0));
		alexMetricData.add(new CompareToProMetricData("max speed", 9.9944444));
		alexMetricData.add(new CompareToProMetricData("hsr", 967.0));
		alexMetricData.add(new CompareToProMetricData("dist per min", 132.0));
		alexMetricData.add(new CompareToProMetricData("total distance", 11970.0));

		sterlingMetricData.add(new CompareToProMetricData("hmld", 2411.0));
		sterlingMetricData.add(new CompareToProMetricData("max speed", 10.269444));
		sterlingMetricData.add(new CompareToProMetricData("hsr", 1498.0));
		sterlingMetricData.add(new CompareToProMetricData("dist per min", 123.0));
		sterlingMetricData.add(new CompareToProMetricData("total distance", 11220.0));

		pughMetricData.add(new CompareToProMetricData("hmld", 1950.0));
		pughMetricData.add(new CompareToProMetricData("max speed", 8.63958));
		pughMetricData.add(new CompareToProMetricData("hsr", 767.0));
		pughMetricData.add(new CompareToProMetricData("dist per min", 113.0));
		pughMetricData.add(new CompareToProMetricData("total distance", 10316.0));

		fodenMetricData.add(new CompareToProMetricData("hmld", 2782.0));
		fodenMetricData.add(new CompareToProMetricData("max speed", 10.31));
		fodenMetricData.add(new CompareToProMetricData("hsr", 1129.0));
		fodenMetricData.add(new CompareToProMetricData("dist per min", 129.0));
		fodenMetricData.add(new CompareToProMetricData("total distance", 11820.0));

		maguireMetricData.add(new CompareToProMetricData("hmld", 3256.0));
		maguireMetricData.add(new CompareToProMetricData("max speed", 9.7277778));
		maguireMetricData.add(new CompareToProMetricData("hsr", 952.0));
		maguireMetricData.add(new CompareToProMetricData("dist per min", 118.0));
		maguireMetricData.add(new CompareToProMetricData("total distance", 10620.0));

		morrisMetricData.add(new CompareToProMetricData("hmld", 2308.0));
		morrisMetricData.add(new CompareToProMetricData("max speed", 10.194));
		morrisMetricData.add(new CompareToProMetricData("hsr", 1232.0));
		morrisMetricData.add(new CompareToProMetricData("dist per min", 131.0));
		morrisMetricData.add(new CompareToProMetricData("total distance", 12371.0));

		houghtonMetricData.add(new CompareToProMetricData("hmld", 2273.0));
		houghtonMetricData.add(new CompareToProMetricData("max speed", 8.84));
		houghtonMetricData.add(new CompareToProMetricData("hsr", 575.0));
		houghtonMetricData.add(new CompareToProMetricData("dist per min", 106.0));
		houghtonMetricData.add(new CompareToProMetricData("total distance", 10120.0));

		kaneMetricData.add(new CompareToProMetricData("hmld", 2522.0));
		kaneMetricData.add(new CompareToProMetricData("max speed", 10.12));
		kaneMetricData.add(new CompareToProMetricData("hsr", 1511.0));
		kaneMetricData.add(new CompareToProMetricData("dist per min", 123.0));
		kaneMetricData.add(new CompareToProMetricData("total distance", 10890.0));

		// Profiles are added in the order callers receive them, and playerId values do not follow
		// list position. The ids down the list run 0, 3, 4, 5, 4, 5, 1, 2.
		proData.add(new CompareToPro(0, "Alex", "Oxlade-Chamberlain", R.drawable.ox_carousel, R.drawable.ox_metric, true, PositionEnum.MIDFIELDER, alexMetricData));
		proData.add(new CompareToPro(3, "Phil", "Foden", R.drawable.foden_carousel, R.drawable.foden_metric, false, PositionEnum.MIDFIELDER, fodenMetricData));
		proData.add(new CompareToPro(4, "Harry", "Maguire", R.drawable.maguire_carousel, R.drawable.maguire_metric, false, PositionEnum.DEFENDER, maguireMetricData));
		proData.add(new CompareToPro(5, "Jordan", "Morris", R.drawable.morris_carousel, R.drawable.morris_metric, false, PositionEnum.MIDFIELDER, morrisMetricData));
		proData.add(new CompareToPro(4, "Steph", "Houghton", R.drawable.houghton_carousel, R.drawable.houghton_metric, false, PositionEnum.DEFENDER, houghtonMetricData));
		proData.add(new CompareToPro(5, "Harry", "Kane", R.drawable.kane_carousel, R.drawable.kane_metric, false, PositionEnum.FORWARD, kaneMetricData));
		proData.add(new CompareToPro(1, "Raheem", "Sterling", R.drawable.sterling_carousel, R.drawable.sterling_metric, false, PositionEnum.FORWARD, sterlingMetricData));
		proData.add(new CompareToPro(2, "Mallory", "Pugh", R.drawable.pugh_carousel, R.drawable.pugh_metric, false, PositionEnum.FORWARD, pughMetricData));

		return proData;
	}

	public int getCarouselImageId() {
		return carouselImageId;
	}

	public List<CompareToProMetricData> getCompareToProMetricData() {
		return compareToProMetricData;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public int getMetricImageId() {
		return metricImageId;
	}

	public int getPlayerId() {
		return playerId;
	}

	public PositionEnum getPosition() {
		return position;
	}

	/**
	 * Returns the same field as isShouldResizeText, so callers using either naming style read the
	 * same flag.
	 */
	public boolean getShouldResizeText() {
		return shouldResizeText;
	}

	public boolean isShouldResizeText() {
		return shouldResizeText;
	}

	public void setCarouselImageId(int carouselImageId) {
		this.carouselImageId = carouselImageId;
	}

	/**
	 * Replaces the metric list by reference, with no copy and no null check.
	 */
	public void setCompareToProMetricData(List<CompareToProMetricData> compareToProMetricData) {
		this.compareToProMetricData = compareToProMetricData;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMetricImageId(int metricImageId) {
		this.metricImageId = metricImageId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public void setPosition(PositionEnum position) {
		this.position = position;
	}

	public void setShouldResizeText(boolean shouldResizeText) {
		this.shouldResizeText = shouldResizeText;
	}

}
