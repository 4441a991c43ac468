/*
 * Runs InputValidator on real EditText views under Robolectric, covering the password, email and
 * code rules, blank and null fields, and the order of a session's start and end times.
 */
package com.elterix.apexconsumer.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputValidatorTest {

    /**
     * Builds a view holding the given text, the only input the validator methods take here.
     */
    private EditText field(String text) {
        EditText field = new EditText(ApplicationProvider.getApplicationContext());
        field.setText(text);
        return field;
    }

    @Test
    public void passwordNeedsLengthUpperLowerAndDigit() {
        assertTrue(InputValidator.isValidPassword(field("Secret123")));
        // Seven characters fail even with upper case, lower case and a digit, so the length rule
        // alone rejects it.
        assertFalse(InputValidator.isValidPassword(field("Secre12")));
        assertFalse(InputValidator.isValidPassword(field("secret123")));
        assertFalse(InputValidator.isValidPassword(field("SECRET123")));
        // Upper and lower case without a digit still fail.
        assertFalse(InputValidator.isValidPassword(field("SecretSecret")));
    }

    @Test
    public void emailCodeAndEmptyFields() {
        // Spaces around the address do not make it invalid.
        assertTrue(InputValidator.isValidEmail(field(" player@example.com ")));
        assertFalse(InputValidator.isValidEmail(field("player@")));
        // Six digits pass with a leading zero kept. The five-digit form below fails.
        assertTrue(InputValidator.isValidCode(field("042137")));
        assertFalse(InputValidator.isValidCode(field("42137")));
        // Text made only of whitespace counts as empty.
        assertTrue(InputValidator.isEmpty(field("   ")));
        // A null field gives false.
        assertFalse(InputValidator.isValid(null));
    }

    @Test
    public void sessionTimesMustKeepTheirOrder() {
        Date start = new Date(1000);
        Date end = new Date(2000);
        assertFalse(InputValidator.isStartAfterEnd(start, end));
        assertTrue(InputValidator.isStartAfterEnd(end, start));
        assertTrue(InputValidator.isEndBeforeStart(end, start));
        // Equal times are not "end before start", so the check is strict.
        assertFalse(InputValidator.isEndBeforeStart(start, start));
    }
}
