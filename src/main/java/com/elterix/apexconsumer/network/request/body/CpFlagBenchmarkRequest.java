package com.elterix.apexconsumer.network.request.body;

import java.io.Serializable;

/**
 * Serializable request body with no fields, so every instance is alike.
 */
public class CpFlagBenchmarkRequest implements Serializable {

    public void setCpFlag(int cpFlag) {
        // The value is not stored.
    }
}
