/*
 * Its completed flag is fixed when the event is built and has no getter, so subscribers see only
 * the event.
 */
package com.elterix.apexconsumer.model.bus.deleteSession;

/**
 * EventBus event: the pod finished deleting a session.
 */
public class DeleteSessionCompletedEvent {
    private final boolean completed;

    public DeleteSessionCompletedEvent(boolean completed) {
        this.completed = completed;
    }
}
