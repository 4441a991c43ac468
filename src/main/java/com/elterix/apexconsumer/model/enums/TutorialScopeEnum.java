/*
 * getValue returns the ordinal, so the int extra runs from 0 to 3 in declaration order.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * Which pages the tutorial shows; its value travels as an int extra.
 */
public enum TutorialScopeEnum {
    USER_WELCOME,
    SESSION_CALENDAR,
    SESSION_RECAP_RUNNING,
    SESSION_RECAP_TEAMS;

    public int getValue() {
        return ordinal();
    }
}
