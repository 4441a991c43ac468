// Stand-in for firebase-iid's FirebaseInstanceIdService (firebase-iid needs Google's servers): the base service the app's instance-id service extends; it binds to nothing.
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
