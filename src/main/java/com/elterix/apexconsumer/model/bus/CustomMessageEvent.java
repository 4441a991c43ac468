/*
 * One immutable message set at construction; nothing here checks it for null or for being empty.
 */
package com.elterix.apexconsumer.model.bus;

/**
 * EventBus event: a message for the device screen to show.
 */
public class CustomMessageEvent {
    private final String message;

    public CustomMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
