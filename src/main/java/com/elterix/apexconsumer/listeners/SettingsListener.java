/*
 * Notified when the name or count changes and on connection.
 */
package com.elterix.apexconsumer.listeners;

public interface SettingsListener {
    void onNameChanged(String name);

    void onCountChanged(int count);

    void onConnected();
}
