/*
 * Describes one position on a pitch: a numeric id and sport, a title and title id, and two offsets
 * from the top and left. There is no no-arg constructor, so code creates it through the
 * six-argument constructor and may change fields afterwards with setters.
 */
package com.elterix.apexconsumer.model.ui_model;

public class PitchPosition {

    private int positionId;
    private int positionSport;
    private String positionTitle;
    private String positionTitleId;
    private int positionPositionFromTop;
    private int positionPositionFromLeft;

    /**
     * Arguments run id, sport, title, titleId, fromTop, fromLeft; fromTop and fromLeft are
     * adjacent ints, so swapping them compiles and only shows in the resulting layout.
     */
    public PitchPosition(int positionId, int positionSport, String positionTitle, String positionTitleId, int positionPositionFromTop, int positionPositionFromLeft) {
        this.positionId = positionId;
        this.positionSport = positionSport;
        this.positionTitle = positionTitle;
        this.positionTitleId = positionTitleId;
        this.positionPositionFromTop = positionPositionFromTop;
        this.positionPositionFromLeft = positionPositionFromLeft;
    }

    public int getPositionId() {
        return positionId;
    }

    public int getPositionPositionFromLeft() {
        return positionPositionFromLeft;
    }

    public int getPositionPositionFromTop() {
        return positionPositionFromTop;
    }

    public int getPositionSport() {
        return positionSport;
    }

    public String getPositionTitle() {
        return positionTitle;
    }

    /**
     * positionTitleId is a String while positionId is an int, so the two ids are not
     * interchangeable.
     */
    public String getPositionTitleId() {
        return positionTitleId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public void setPositionPositionFromLeft(int positionPositionFromLeft) {
        this.positionPositionFromLeft = positionPositionFromLeft;
    }

    public void setPositionPositionFromTop(int positionPositionFromTop) {
        this.positionPositionFromTop = positionPositionFromTop;
    }

    public void setPositionSport(int positionSport) {
        this.positionSport = positionSport;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public void setPositionTitleId(String positionTitleId) {
        this.positionTitleId = positionTitleId;
    }
}
