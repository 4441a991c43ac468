package com.elterix.apexconsumer.listeners;

/**
 * Defines object to be notified when a new message is received.
 */
public interface MessageListener {

    /**
     * Called for each newly received message, with its text.
     */
    void onMessage(String message);

}
