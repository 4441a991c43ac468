/*
 * Declares no constants, so values() is empty and no instance can exist.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The kind of an achievement.
 */
public enum AchievementTypeEnum {
    ;
}
