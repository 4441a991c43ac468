/*
 * Declares a Firebase instance-ID service subclass with no behavior of its own.
 */
package com.elterix.apexconsumer.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
