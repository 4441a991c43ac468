/*
 * Indexed by ordinal, so MAGNETIC must stay first and BLE second.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The pod's heart-rate mode, indexed by its magnetic flag: 0 magnetic, 1 BLE.
 */
public enum HrToggleEnum {
    MAGNETIC,
    BLE;
}
