/*
 * Holds one flag set at construction with no getter; subscribers act on the event's arrival.
 */
package com.elterix.apexconsumer.model.bus;

/**
 * EventBus event: writing the pod's settings ended after an error.
 */
public class WriteApexConfigEvent {
    private final boolean apexError;

    public WriteApexConfigEvent(boolean apexError) {
        this.apexError = apexError;
    }
}
