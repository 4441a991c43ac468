package com.elterix.apexconsumer.comparator;

import com.elterix.apexconsumer.model.SessionTuple;

import java.util.Comparator;

/**
 * Sorts SessionTuple values by ascending start time using the start value's own compareTo.
 */
public class SessionStartComparator implements Comparator<SessionTuple> {
    @Override
    public int compare(SessionTuple o1, SessionTuple o2) {
        return o1.getSessionStartTime().compareTo(o2.getSessionStartTime());
    }
}
