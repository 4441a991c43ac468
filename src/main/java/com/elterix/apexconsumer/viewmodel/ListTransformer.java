package com.elterix.apexconsumer.viewmodel;

import androidx.arch.core.util.Function;

import java.util.List;

public final class ListTransformer implements Function {
    public final DashboardViewModel saver;

    public ListTransformer(DashboardViewModel dashboardViewModel) {
        this.saver = dashboardViewModel;
    }

    /**
     * Passes the list to the view model's reverseGraphs, then returns the same list instance
     * it received.
     */
    @Override
    public final Object apply(Object obj) {
        this.saver.reverseGraphs((List) obj);
        return (List) obj;
    }
}
