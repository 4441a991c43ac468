// Stand-in for firebase-iid's FirebaseInstanceIdService, which no served firebase-iid holds: the base service the app's instance-id service extends; it binds to nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
