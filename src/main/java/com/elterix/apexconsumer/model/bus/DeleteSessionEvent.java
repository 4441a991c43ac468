/*
 * Carries the session id, fixed at construction, for the subscriber to act on; the id is not
 * checked here.
 */
package com.elterix.apexconsumer.model.bus;

/**
 * EventBus event: asks the download screen to delete a session on the pod.
 */
public class DeleteSessionEvent {
    private final int sessionId;

    public DeleteSessionEvent(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }
}
