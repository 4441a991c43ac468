/*
 * Holds four session totals and returns them as whole numbers: three are stored as doubles but
 * their getters cast to int, while numberOfSprints stays an int throughout.
 */
package com.elterix.apexconsumer.model.ui_model;

public class AnalysisBreakdown {

    private double totalDistance;
    private double hmld;
    private int numberOfSprints;
    private double hsr;

    public AnalysisBreakdown(double totalDistance, double hmld, int numberOfSprints, double hsr) {

        this.totalDistance = totalDistance;
        this.hmld = hmld;
        this.numberOfSprints = numberOfSprints;
        this.hsr = hsr;
    }

    /**
     * The cast truncates toward zero rather than rounding, so a stored 412.9 reads back as 412.
     * The same applies to getHsr and getTotalDistance, while the setters keep the fraction.
     */
    public int getHmld() {
        return (int)hmld;
    }

    public int getHsr() {
        return (int)hsr;
    }

    public int getNumberOfSprints() {
        return numberOfSprints;
    }

    public int getTotalDistance() {
        return (int)totalDistance;
    }

    public void setHmld(double hmld) {
        this.hmld = hmld;
    }

    public void setHsr(double hsr) {
        this.hsr = hsr;
    }

    public void setNumberOfSprints(int numberOfSprints) {
        this.numberOfSprints = numberOfSprints;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }
}
