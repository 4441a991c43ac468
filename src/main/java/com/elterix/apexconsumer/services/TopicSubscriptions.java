/*
 * Stateless static helpers over the FirebaseMessaging singleton; each call only requests a
 * subscription change and ignores the result. Unsubscribing removes every partnership topic by
 * name, whether or not the user joined it. The user topics are read fresh from AppPreferences on
 * each call.
 */
package com.elterix.apexconsumer.services;

import com.google.firebase.messaging.FirebaseMessaging;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

/**
 * Push-message topics on Firebase Cloud Messaging. A partner topic is named after its club
 * partnership; the default topic is the app's default partnership; the general topic is shared by
 * every user; the user topics are the primary and secondary topics kept in the preferences.
 */
public class TopicSubscriptions {

    public static final String GENERAL_TOPIC = "general";

    public static void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public static void subscribeToDefaultTopics() {
        // The topic is the enum constant's name, so renaming a constant moves its subscribers to a
        // new topic.
        subscribeToTopic(ClubPartnershipDefaults.getDefaultPartnership().name());
    }

    public static void subscribeToGeneralTopics() {
        subscribeToTopic(GENERAL_TOPIC);
    }

    public static void unsubscribeFromPartnerTopics() {
        for (ClubPartnershipEnum partnership : ClubPartnershipEnum.values()) {
            unsubscribeFromTopic(partnership.name());
        }
    }

    public static void unsubscribeFromUserTopics() {
        AppPreferences appPreferences = new AppPreferences();
        unsubscribeFromTopic(appPreferences.getPrimaryTopic(App.getAppContext()));
        unsubscribeFromTopic(appPreferences.getSecondaryTopic(App.getAppContext()));
    }

    public static void unsubscribeFromDefaultTopics() {
        unsubscribeFromTopic(ClubPartnershipDefaults.getDefaultPartnership().name());
        // Also drops the general topic, which subscribeToDefaultTopics never adds.
        unsubscribeFromTopic(GENERAL_TOPIC);
    }

    private static void unsubscribeFromTopic(String topic) {
        // An unset user topic reads as "", which is no topic name.
        if (!topic.isEmpty()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }
}
