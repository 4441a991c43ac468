/*
 * getValue gives 0 for session and 1 for profile; no constant here yields 2.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The kind of image sent to media/upload, as the number mediaType (league images use 2).
 */
public enum MediaTypeEnum {
    SESSION,
    PROFILE;

    public int getValue() {
        return ordinal();
    }
}
