/*
 * Static checks on form input. Most read an EditText's text, treating a null Editable as empty;
 * some trim it first (email, code, emptiness) and some take it as typed (the password rules).
 * isValidPassword is the conjunction of the four password rules, and the two date checks compare
 * java.util.Date instants.
 */
package com.elterix.apexconsumer.util;

import android.util.Patterns;
import android.widget.EditText;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * The rules the sign-up, sign-in, password-reset, squad and session-time forms check. A password
 * needs at least 8 characters, an uppercase and a lowercase letter and a digit; a verification
 * code is the 6 digits the sign-in service mails.
 */
public class InputValidator {

    private static final int MIN_PASSWORD_LENGTH = 8;
    private static final Pattern CODE = Pattern.compile("[0-9]{6}");

    /**
     * Whitespace-only text counts as empty: "   " trims to length 0 and gives false.
     */
    public static boolean isValid(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    public static boolean isEmpty(EditText field) {
        return !isValid(field.getText());
    }

    public static boolean isValidEmail(EditText field) {
        // The text is trimmed first, so leading or trailing spaces do not stop an otherwise valid
        // address from matching.
        return Patterns.EMAIL_ADDRESS.matcher(trimmedText(field)).matches();
    }

    public static boolean isValidCode(EditText field) {
        // matches() needs the whole trimmed text to be exactly six digits, so "123456" passes
        // while "1234567" or "12345a" fail.
        return CODE.matcher(trimmedText(field)).matches();
    }

    public static boolean hasMinLength(EditText field) {
        // Length is counted on the untrimmed text, so spaces count toward the eight.
        return text(field).length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean hasUppercase(EditText field) {
        // An uppercase letter is found by case folding: text containing one changes when
        // lowercased. So "abc1" gives false and "aBc1" gives true, and digits or symbols alone
        // never count.
        return !text(field).equals(text(field).toLowerCase());
    }

    public static boolean hasLowercase(EditText field) {
        return !text(field).equals(text(field).toUpperCase());
    }

    public static boolean hasNumber(EditText field) {
        // The .* on both sides lets a single digit anywhere satisfy String.matches, which
        // otherwise needs the whole string to match.
        return text(field).matches(".*[0-9].*");
    }

    public static boolean isValidPassword(EditText field) {
        return hasMinLength(field) && hasUppercase(field) && hasLowercase(field) && hasNumber(field);
    }

    public static boolean isStartAfterEnd(Date start, Date end) {
        // The comparison is strict, so an equal start and end give false.
        return start.after(end);
    }

    public static boolean isEndBeforeStart(Date start, Date end) {
        return end.before(start);
    }

    private static String text(EditText field) {
        return field.getText() == null ? "" : field.getText().toString();
    }

    private static String trimmedText(EditText field) {
        return text(field).trim();
    }
}
