/*
 * There is no getValue; the index is the ordinal, so the order matters.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The user's height unit index: 0 cm, 1 feet and inches, as the height picker reads it.
 */
public enum HeightUnitsEnum {
    CM,
    FT_IN;
}
