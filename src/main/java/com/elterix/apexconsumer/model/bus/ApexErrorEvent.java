/*
 * Carries one flag fixed at construction; subscribers match on the class and read the flag through
 * isApexReceivedError.
 */
package com.elterix.apexconsumer.model.bus;

/**
 * EventBus event: the pod answered a command with an error packet.
 */
public class ApexErrorEvent {
    private final boolean apexReceivedError;

    public ApexErrorEvent(boolean apexReceivedError) {
        this.apexReceivedError = apexReceivedError;
    }

    public boolean isApexReceivedError() {
        return apexReceivedError;
    }
}
