/*
 * The percentage is an int fixed at construction; nothing here clamps it to the range 0 to 100.
 */
package com.elterix.apexconsumer.model.bus.deleteSession;

/**
 * EventBus event: progress of a session delete on the pod, in percent.
 */
public class DeleteSessionProgressEvent {
    private final int progress;

    public DeleteSessionProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
