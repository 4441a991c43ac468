/*
 * Groups a Session with a list of Drill entries in public, mutable fields.
 */
package com.elterix.apexconsumer.model;

import java.util.List;

public class SessionWithDrills {

    public Session session;

    public List<Drill> drills;

}
