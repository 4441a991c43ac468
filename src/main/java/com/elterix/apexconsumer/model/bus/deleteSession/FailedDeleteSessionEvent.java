/*
 * Carries a message fixed at construction for subscribers to show or log; nothing checks it for
 * null.
 */
package com.elterix.apexconsumer.model.bus.deleteSession;

/**
 * EventBus event: a session delete on the pod failed.
 */
public class FailedDeleteSessionEvent {
    private final String message;

    public FailedDeleteSessionEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
