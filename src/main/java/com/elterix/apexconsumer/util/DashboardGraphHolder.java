/*
 * Wraps a list of graph tuples in a public field. The constructor stores the given list reference
 * as is.
 */
package com.elterix.apexconsumer.util;

import com.elterix.apexconsumer.model.DashboardGraphTuple;

import java.util.List;

public class DashboardGraphHolder {

    public List<DashboardGraphTuple> graphTuples;

    public DashboardGraphHolder(List<DashboardGraphTuple> tuples) {
        graphTuples = tuples;
    }

}
