/*
 * Passed by name, so a renamed constant no longer matches names already sent.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * Why the pairing screen was opened; travels as its name in an extra.
 */
public enum ApexPairingScopeEnum {
    PAIR_AFTER_REGISTER,
    SYNC_SESSIONS,
    PAIR_BLE_HR,
    CONFIGURE_APEX;
}
