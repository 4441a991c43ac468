/*
 * Notified with the selected value, passed as a string.
 */
package com.elterix.apexconsumer.listeners;

public interface NameListener {
    void onNameSelected(String status);
}
