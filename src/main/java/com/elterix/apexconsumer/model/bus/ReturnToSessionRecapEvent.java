/*
 * The flag is set at construction and has no getter, so subscribers can react only to the event's
 * arrival.
 */
package com.elterix.apexconsumer.model.bus;

/**
 * EventBus event: the session editor saved and returns to the recap.
 */
public class ReturnToSessionRecapEvent {
    private final boolean returnToRecap;

    public ReturnToSessionRecapEvent(boolean returnToRecap) {
        this.returnToRecap = returnToRecap;
    }
}
