/*
 * By ordinal, pounds is 0 and kilograms is 1; there is no getValue.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The user's weight unit index: 0 lb, 1 kg, as the weight picker reads it.
 */
public enum WeightUnitsEnum {
    POUNDS,
    KILOGRAMS;
}
