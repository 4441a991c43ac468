package com.elterix.apexconsumer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.ApiServer;

/**
 * Starts the stand-in server once for the whole test run, before any test, so that every class
 * that reads the server's address (through ConstraintsApi and the keys stand-in's setting
 * apex.server.port) reads this server's port, however early it does so.
 */
public class StandInServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        ApiServer server = new ApiServer().start();
        System.setProperty("apex.server.port", String.valueOf(server.port()));
    }
}
