/*
 * Bundles a list of AnalysisBreakdown rows with a page number and a first-half flag; there is no
 * constructor with arguments, so all three are filled through setters.
 */
package com.elterix.apexconsumer.model.ui_model;

import java.util.List;

public class AnalysisBreakdownGroup {

    /**
     * Null until setBreakdownList runs; the setter keeps the caller's list reference, so later
     * changes to that list show through the getter.
     */
    private List<AnalysisBreakdown> breakdownList;
    private boolean isFirstHalf;
    private int page;

    public List<AnalysisBreakdown> getBreakdownList() {
        return breakdownList;
    }

    public int getPage() {
        return page;
    }

    public boolean isFirstHalf() {
        return isFirstHalf;
    }

    public void setBreakdownList(List<AnalysisBreakdown> breakdownList) {
        this.breakdownList = breakdownList;
    }

    public void setFirstHalf(boolean firstHalf) {
        isFirstHalf = firstHalf;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
