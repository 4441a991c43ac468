/*
 * Tests the unlock-code screen with a server that refuses every code. A code of the wrong form is
 * rejected on the screen with a toast, without a request. A code of the right form is sent, and
 * the server's refusal shows as a toast. The screen stays open, starts nothing and stores no
 * activation code in Room.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.DbTests.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Device activation by unlock code: the server refuses every code, so nothing gets past the screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthenticationTest {

    @Test
    public void unlockCodeIsRefusedAndTheScreenStays() throws Exception {
        String user = PodTests.signIn();
        ActivityDeviceAuthentication screen = Robolectric.buildActivity(ActivityDeviceAuthentication.class,
                new Intent().putExtra("userId", user).putExtra("isUserRegistering", true)).setup().get();
        EditText code = screen.findViewById(R.id.et_auth_code);

        // a malformed code is not sent
        code.setText("AB1");
        screen.findViewById(R.id.btn_auth_next).performClick();
        // The local check shows its toast at once, so the assertion needs no polling.
        assertEquals(screen.getString(R.string.invalid_code_supplied), ShadowToast.getTextOfLatestToast());

        // Runs the main looper's pending work before the second attempt, so the first toast is
        // settled before a new one is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        code.setText("A1B2C");
        screen.findViewById(R.id.btn_auth_next).performClick();
        // This message comes from the server's refusal, so it can only arrive after the request
        // completes; hence the polling.
        PodTests.until(() -> "This unlock code is not valid.".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // Counts the rows of the activation code table on the database thread; zero shows that the
        // refused code was never stored.
        assertEquals(Integer.valueOf(0), call(() -> {
            Cursor count = App.getInstance().getDatabase().query("SELECT count(*) FROM userActivationCode", null);
            count.moveToFirst();
            return count.getInt(0);
        }));
    }
}
