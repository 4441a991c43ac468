/*
 * Holds only the _all id, 0, which stands for every bindable property.
 */
package com.elterix.apexconsumer;

/**
 * Data-binding ids of the app (generated code in its plainest form: no layout binds a variable).
 */
public class BR {
  public static final int _all = 0;
}
