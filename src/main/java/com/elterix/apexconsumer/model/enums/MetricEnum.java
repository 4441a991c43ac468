/*
 * Five constants with no value method; their ordinals run from 0 to 4.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The benchmark metrics.
 */
public enum MetricEnum {
    DISTANCE,
    MAXSPEED,
    HSR,
    HMLD,
    DISTANCEPM;
}
