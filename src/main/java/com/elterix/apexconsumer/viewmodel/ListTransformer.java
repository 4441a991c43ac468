package com.elterix.apexconsumer.viewmodel;

import androidx.arch.core.util.Function;

import java.util.List;

public final class ListTransformer implements Function {
    public final DashboardViewModel saver;

    public ListTransformer(DashboardViewModel dashboardViewModel) {
        this.saver = dashboardViewModel;
    }

    /**
     * Passes the list to DashboardViewModel.reverseGraphsOf, then returns the same list instance
     * it received.
     */
    @Override
    public final Object apply(Object obj) {
        DashboardViewModel.reverseGraphsOf(this.saver, (List) obj);
        return (List) obj;
    }
}
