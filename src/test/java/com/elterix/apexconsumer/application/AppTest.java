/*
 * Checks that App's onCreate, which Robolectric runs before the test, set the static instance and
 * context, the database, the API client, analytics and the AuthManager user pool.
 */
package com.elterix.apexconsumer.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsItsHandles() {
        App app = ApplicationProvider.getApplicationContext();
        assertSame(app, App.getInstance());
        assertNotNull(App.getAppContext());
        assertNotNull(app.getDatabase());
        assertNotNull(app.getApiClient());
        assertNotNull(App.analytics);
        assertNotNull(AuthManager.getUserPool());
    }
}
