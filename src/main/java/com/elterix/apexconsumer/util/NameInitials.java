/*
 * Builds a parenthesised string from the first letter of each space-separated word. For example,
 * "Left Back" gives "(LB)".
 */
package com.elterix.apexconsumer.util;

public class NameInitials {
    public static String getInitials(String athleteName) {
        String initials = "(";
        String[] split = athleteName.split(" ");
        for (int i = 0; i < split.length; i++) {
            initials += split[i].substring(0, 1);
        }
        initials += ")";
        return initials;
    }
}
