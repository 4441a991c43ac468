/*
 * Application subclass that builds the process-wide services once in onCreate and exposes them
 * through static fields and getters: auth, a job queue, the AppDatabase singleton, Firebase
 * Analytics and Stetho. Other code reaches them through getInstance() or the statics, which stay
 * null until onCreate has run.
 */
package com.elterix.apexconsumer.application;

import android.app.Application;
import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.database.AppDatabase;

public class App extends Application {

    public static App instance;
    private AppDatabase database = null;
    public static FirebaseAnalytics analytics;
    private JobManager apiClient;
    private static Context appContext;
    public static App getInstance(){
        return instance;
    }

    public static Context getAppContext(){
        return appContext;
    }

    public AppDatabase getDatabase(){
        return database;
    }
    public FirebaseAnalytics getAnalytics(){ return analytics; }
    public JobManager getApiClient(){ return apiClient; }

    @Override
    public void onCreate(){
        super.onCreate();
        // appContext must be assigned first because AuthManager.init reads it back through
        // getAppContext(); swapping these lines would pass null.
        appContext = getApplicationContext();
        AuthManager.init(getAppContext());
        Configuration.Builder clientConfig = new Configuration.Builder(this);
        apiClient = new JobManager(clientConfig.build());
        database = AppDatabase.getInstance(getApplicationContext());
        analytics = FirebaseAnalytics.getInstance(this);
        // instance is set only after every service above is built, so getInstance() never returns
        // an App whose database or job manager is still null.
        instance = this;

        Stetho.initializeWithDefaults(this);
    }

}
