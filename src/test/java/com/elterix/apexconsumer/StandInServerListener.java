/*
 * A JUnit RunListener whose single hook sets JVM-wide state before any test class is loaded.
 */
package com.elterix.apexconsumer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.security.Security;

import standin.AndroidKeyStore;
import standin.ApiServer;

/**
 * Starts the stand-in server once for the whole test run, before any test, so that every class
 * that reads the server's address (through ConstraintsApi and the keys stand-in's setting
 * apex.server.port) reads this server's port, however early it does so. It also names the VM as
 * Android's (java.vm.name), which is how Retrofit tells it runs on Android: it then hands its
 * callbacks to the main looper, where the app's callbacks (LiveData.setValue) expect them. And it
 * installs the stand-in for Android's key store, where the sign-in SDK keeps the key of its tokens.
 */
public class StandInServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        // The property is set first, before anything in the run can read the VM name.
        System.setProperty("java.vm.name", "Dalvik");
        // Registered as a JCA provider, so key store lookups of the type it offers resolve to it
        // for the whole JVM.
        Security.addProvider(new AndroidKeyStore());
        ApiServer server = new ApiServer().start();
        // The port is written only after start, so it is the port the started server actually
        // reports.
        System.setProperty("apex.server.port", String.valueOf(server.port()));
    }
}
