/*
 * Service that only logs bind requests; onBind returns null, so no binder is handed to clients.
 */
package com.tordaro.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MyService extends Service {
    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("MyService_xyz", "onBind " + intent);
        return null;
    }
}
