/*
 * Groups a Session with a list of Split entries in public, mutable fields.
 */
package com.elterix.apexconsumer.model;

import java.util.List;

public class SessionWithSplits {

    public Session session;

    public List<Split> splits;
}
