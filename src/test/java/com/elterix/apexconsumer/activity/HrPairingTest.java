/*
 * Drives the heart-rate pairing screen against an ApexPod whose monitor name and rate are set
 * before the activity is built, then polls until each value appears in its text view. The name
 * must show before connect is tapped, and the rate view is read only after that tap. The @After
 * step puts the static disconnect time back to zero so the next test does not start from this
 * test's release.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.SocialTests.tap;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApexPod;

/** Heart-rate monitor pairing: the pod names the strongest monitor it hears, then reports its rate. */
@RunWith(RobolectricTestRunner.class)
public class HrPairingTest {

    @Test
    public void monitorIsNamedThenItsHeartRateShown() throws Exception {
        String user = PodTests.signIn();
        DbTests.saveUser(user);
        ApexPod pod = PodDownloadTest.pairedPod(user);
        pod.heartRateMonitorName = "Chest Strap";
        pod.heartRate = 150;
        ActivityHrPairing screen = Robolectric.buildActivity(ActivityHrPairing.class).setup().get();

        TextView name = screen.findViewById(R.id.tv_hr_name);
        // Waits up to the given limit for the pod's monitor name; connecting before the name is
        // shown would tap a button with no monitor chosen.
        PodTests.until(() -> "Chest Strap".equals(name.getText().toString()), 30);
        tap(screen.findViewById(R.id.cell_hr_pairing_btn_connect));
        TextView rate = screen.findViewById(R.id.tva_hr_connected_bpm);
        PodTests.until(() -> "150".equals(rate.getText().toString()), 20);

        // going back releases the monitor a second later, without holding the main thread that long
        long start = System.nanoTime();
        screen.onBackPressed();
        // Fewer than 1_000_000_000 ns means onBackPressed returned before the one-second release
        // ran on this thread.
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        assertTrue(screen.isFinishing());
    }

    @After
    public void forgetLastDisconnect() {
        ApexBleConnection.lastDisconnectMillis = 0;
    }
}
