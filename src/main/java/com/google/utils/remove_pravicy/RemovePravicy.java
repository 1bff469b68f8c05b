package com.google.utils.remove_pravicy;

import android.app.Activity;
import android.os.Build;
import android.os.StrictMode;

public class RemovePravicy {
    /**
     * From Android 7 a file:// URI leaving the app fails the VM policy's check; an empty policy
     * lifts it, so the installer can be handed the copied APK as a plain file.
     */
    public static void onCreate(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }
}
