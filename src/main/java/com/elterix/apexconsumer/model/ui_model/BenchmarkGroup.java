/*
 * Pairs a benchmark group's id with its display name; the constructor sets both strings together
 * and the setters can replace either one.
 */
package com.elterix.apexconsumer.model.ui_model;

public class BenchmarkGroup {

    private String benchmarkGroupId;
    private String benchmarkGroupName;

    /**
     * Id comes first and name second; both are String, so swapped arguments compile without
     * complaint.
     */
    public BenchmarkGroup(String benchmarkGroupId, String benchmarkGroupName) {
        this.benchmarkGroupId = benchmarkGroupId;
        this.benchmarkGroupName = benchmarkGroupName;
    }

    public String getBenchmarkGroupId() {
        return benchmarkGroupId;
    }

    public String getBenchmarkGroupName() {
        return benchmarkGroupName;
    }

    public void setBenchmarkGroupId(String benchmarkGroupId) {
        this.benchmarkGroupId = benchmarkGroupId;
    }

    public void setBenchmarkGroupName(String benchmarkGroupName) {
        this.benchmarkGroupName = benchmarkGroupName;
    }
}
