package com.elterix.apexconsumer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.service.DataService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApexPod;

/** A live team session: the pod's adverts reach the screen through the data service. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionTest {

    @Test
    public void liveHeartRateAndMaxSpeedFromThePodAreShown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String user = PodTests.signIn();
        DbTests.saveUser(user);
        ApexPod pod = PodDownloadTest.pairedPod(user);
        pod.startLiveSession();
        pod.heartRate = 150;
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Android creates the bound service; here its binder is handed to the binding
        DataService service = Robolectric.buildService(DataService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class), service.onBind(new Intent()));
        ActivityLiveSessionField screen = Robolectric.buildActivity(ActivityLiveSessionField.class).setup().get();

        PodTests.until(() -> {
            pod.advertise();
            return service.isThrottled();
        }, 20);
        screen.findViewById(R.id.btn_live_session_start_stop).performClick();
        TextView heartRate = screen.findViewById(R.id.live_session_metric_heart_Rate);
        PodTests.until(() -> {
            pod.advertise();
            return "150".equals(heartRate.getText().toString());
        }, 30);
        // the pod's top speed of the session (1800: 5 m/s) reaches the max speed shown
        pod.speed = 1800;
        TextView maxSpeed = screen.findViewById(R.id.live_session_metric_max_speed);
        PodTests.until(() -> {
            pod.advertise();
            return "5.0".equals(maxSpeed.getText().toString());
        }, 30);
    }

    @After
    public void forgetLastDisconnect() {
        ApexBleConnection.lastDisconnectMillis = 0;
    }
}
