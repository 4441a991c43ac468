/*
 * Gives the app one static entry point per background task. Each method wraps its arguments in a
 * job and hands it to the application's job manager with addJobInBackground, which returns at
 * once; each job's own settings control when it runs, whether it persists and how it retries. Two
 * methods first check for a signed-in user and queue nothing without one. No method waits for a
 * job's result or reports it.
 */
package com.elterix.apexconsumer.sync;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.jobs.ApexDeviceSyncJob;
import com.elterix.apexconsumer.jobs.DeleteUserDeviceJob;
import com.elterix.apexconsumer.jobs.DeleteUserSessionJob;
import com.elterix.apexconsumer.jobs.DeviceUpdateJob;
import com.elterix.apexconsumer.jobs.FetchAcademyBenchmarkJob;
import com.elterix.apexconsumer.jobs.FetchCommunityDataJob;
import com.elterix.apexconsumer.jobs.PersonalBestsSyncJob;
import com.elterix.apexconsumer.jobs.ProBenchmarkSyncJob;
import com.elterix.apexconsumer.jobs.SessionImageUploadJob;
import com.elterix.apexconsumer.jobs.SessionListSyncJob;
import com.elterix.apexconsumer.jobs.SessionMetricsUploadJob;
import com.elterix.apexconsumer.jobs.SyncSessionMetricsJob;
import com.elterix.apexconsumer.jobs.UploadSessionImageJob;
import com.elterix.apexconsumer.jobs.UploadUserDeviceJob;
import com.elterix.apexconsumer.jobs.UserSprintEntryUpdateJob;
import com.elterix.apexconsumer.jobs.UserUpdateJob;

public class TaskQueue {

    public static void addDevice(APEXDevice device) {
        App.getInstance().getApiClient().addJobInBackground(new UploadUserDeviceJob(device));
    }

    public static void uploadSessionImage(Session session){
        App.getInstance().getApiClient().addJobInBackground(new UploadSessionImageJob((session)));
    }

    /**
     * Queues the add, update and squad-metrics steps of SyncSessionMetricsJob; updateSession below
     * queues a different job.
     */
    public static void syncSessionMetrics(Session session){ App.getInstance().getApiClient().addJobInBackground(new SyncSessionMetricsJob((session))); }

    public static void deleteDevice(APEXDevice device) {
        App.getInstance().getApiClient().addJobInBackground(new DeleteUserDeviceJob(device));
    }

    public static void deleteSession(Session session){
        App.getInstance().getApiClient().addJobInBackground(new DeleteUserSessionJob(session));
    }

    public static void fetchAcademyBenchmarks() {
        App.getInstance().getApiClient().addJobInBackground(new FetchAcademyBenchmarkJob());
    }

    public static void fetchCommunityData(String benchmarkGroupId) {
        App.getInstance().getApiClient().addJobInBackground(new FetchCommunityDataJob(benchmarkGroupId));
    }

    /**
     * Queues a PersonalBestsSyncJob for the signed-in user's id; nothing is queued when
     * getCurrentUser returns null.
     */
    public static void syncUserDevices() {
        if (AuthManager.getCurrentUser() != null) {
            App.getInstance().getApiClient().addJobInBackground(new PersonalBestsSyncJob(AuthManager.getCurrentUser().getUserId()));
        }
    }

    /**
     * Queues a ProBenchmarkSyncJob with no arguments.
     */
    public static void fetchCoachData() {
        App.getInstance().getApiClient().addJobInBackground(new ProBenchmarkSyncJob());
    }

    /**
     * Queues an ApexDeviceSyncJob with no arguments.
     */
    public static void fetchSessions() {
        App.getInstance().getApiClient().addJobInBackground(new ApexDeviceSyncJob());
    }

    /**
     * Queues a SessionListSyncJob for the signed-in user's id, or nothing when no user is signed
     * in.
     */
    public static void syncUserSessions() {
        if (AuthManager.getCurrentUser() != null) {
            App.getInstance().getApiClient().addJobInBackground(new SessionListSyncJob(AuthManager.getCurrentUser().getUserId()));
        }
    }

    public static void updateDevice(APEXDevice device) {
        // Queues a DeviceUpdateJob for the given device.
        App.getInstance().getApiClient().addJobInBackground(new DeviceUpdateJob(device));
    }

    /**
     * Queues a SessionImageUploadJob with the user and encoded photo; this job differs from the
     * UploadSessionImageJob that uploadSessionImage queues.
     */
    public static void updateUserProfile(User user, String encodedPhoto) {
        App.getInstance().getApiClient().addJobInBackground(new SessionImageUploadJob(user, encodedPhoto));
    }

    public static void uploadUser(User user) {
        // Queues a UserUpdateJob for the given user.
        App.getInstance().getApiClient().addJobInBackground(new UserUpdateJob(user));
    }

    /**
     * Queues a SessionMetricsUploadJob, not the SyncSessionMetricsJob that syncSessionMetrics
     * queues.
     */
    public static void updateSession(Session session) {
        App.getInstance().getApiClient().addJobInBackground(new SessionMetricsUploadJob(session));
    }

    /**
     * Queues a UserSprintEntryUpdateJob for the given user.
     */
    public static void deleteUser(User user) {
        App.getInstance().getApiClient().addJobInBackground(new UserSprintEntryUpdateJob(user));
    }
}
