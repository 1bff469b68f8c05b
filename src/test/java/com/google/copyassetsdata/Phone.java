package com.google.copyassetsdata;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.google.utils.FileUtils;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The host's part of a launch: storage, permissions, and the main looper's clock. */
public class Phone {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Mounted external storage with free_mb free, all-files access on, storage permission as given. */
    public static void prepare(long free_mb, boolean storage_granted) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        FileUtils.sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        long blocks = free_mb * 256;
        ShadowStatFs.registerStats(FileUtils.sdCardPath, (int) blocks, (int) blocks, (int) blocks);
        if (storage_granted) {
            shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** The copied data folder, &lt;external storage&gt;/pokemonz. */
    public static File data(String name) {
        return new File(FileUtils.sdCardPath + "/pokemonz", name);
    }

    /** Starts the launcher activity as a phone does. */
    public static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
            app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
    }

    /** Answers the activity's pending permission request as the system does, all granted or all denied. */
    public static void answerPermissions(Activity activity, boolean granted) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(app()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Advances the main looper's clock while the copy threads run, until done or 125 s of clock. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }
}
