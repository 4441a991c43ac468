/*
 * An integer count that callers can both set and read.
 */
package com.elterix.apexconsumer.listeners;

public interface CountListener {
    void setValue(int value);
    int getValue();
}
