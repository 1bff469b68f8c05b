/*
 * Keeps launch state in the sutils_config preferences: the versionCode seen at the last launch,
 * the versionCode whose OBB data was last copied, and a first-run flag. getIsNewVersion must run
 * before isOldUser, which only reports what that call found. copy_data queues the obb asset copy
 * through FileUtils and blocks in stop_thread_pool before it writes OBB_VERSION_CODE and clears
 * FIRST_RUN, so those marks are written only after the queued copies end. The class also has a
 * storage-permission check and a backup of the internal files folder.
 */
package com.google.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SUtils {
    private static final String TAG = "SUtils_xyz";
    private static final String SP_NAME = "sutils_config";
    private static final String VERSION_CODE = "VERSION_CODE";
    private static final String OBB_VERSION_CODE = "OBB_VERSION_CODE";
    private static final String FIRST_RUN = "FIRST_RUN";

    /**
     * Static, so it is false again at each process start until getIsNewVersion sets it.
     */
    private static boolean is_old_user = false;

    public static void showLog(String tag, String text) {
        Log.d(tag, text);
    }

    /**
     * True when storage read/write is granted; else asks for it with request code 1 and gives
     * false.
     */
    public static boolean isGrantExternalRW(Activity activity) {
        // Below Android 6 these permissions come with the install, so true comes at once. A false
        // result means the caller must wait for the answer to request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
            return false;
        }
        return true;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static int version_code(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 if the app's own package is not found, which then counts as a version different
            // from any stored code.
            return 0;
        }
    }

    /**
     * True when the versionCode differs from the one stored at the last launch (first launch too);
     * then stores it.
     */
    public static boolean getIsNewVersion(Context context) {
        int saved = sp(context).getInt(VERSION_CODE, -1);
        int current = version_code(context);
        // -1 means nothing stored. First launch: saved -1, so not an old user and true. Saved 1,
        // current 2: old user and true. Saved 2, current 2: false.
        is_old_user = saved != -1;
        // Stored on every call, so a second call in the same launch returns false.
        sp(context).edit().putInt(VERSION_CODE, current).commit();
        return saved != current;
    }

    /**
     * True when getIsNewVersion found a version stored by an earlier launch.
     */
    public static boolean isOldUser() {
        return is_old_user;
    }

    public static boolean isFirstRun(Context context) {
        // Defaults to true, so it stays true until copy_data has run once.
        return sp(context).getBoolean(FIRST_RUN, true);
    }

    public static void reset_first_run(Context context) {
        sp(context).edit().putBoolean(FIRST_RUN, true).commit();
    }

    public static boolean isNewObbVersion(Context context) {
        // Stores nothing, unlike getIsNewVersion; only copy_data moves OBB_VERSION_CODE, so this
        // stays true until the OBB data has been copied.
        return sp(context).getInt(OBB_VERSION_CODE, -1) != version_code(context);
    }

    /**
     * Copies the asset folder obb, when there is one, into the app's OBB folder, then stores the
     * versionCode copied and clears first run.
     */
    public static void copy_data(Context context) {
        try {
            // A missing obb folder lists as empty, so nothing is copied; stop_thread_pool blocks
            // the calling thread until every queued file has been handled.
            if (context.getAssets().list("obb").length > 0) {
                FileUtils.copyFilesFassets(context, "obb", context.getObbDir().getAbsolutePath());
                FileUtils.stop_thread_pool();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Written even when the copy failed or there was no obb folder.
        sp(context).edit().putInt(OBB_VERSION_CODE, version_code(context)).putBoolean(FIRST_RUN, false).commit();
    }

    /**
     * Copies the internal files folder to backup/ in the external files folder.
     */
    public static void backupSaveData(Context context) {
        File dst = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is not available; then there is no
        // backup.
        if (dst != null) {
            backup(context.getFilesDir(), new File(dst, "backup"));
        }
    }

    private static void backup(File src, File dst) {
        // Destination folders are made only by save_input_stream_2_file, so empty subfolders are
        // not reproduced.
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File out = new File(dst, child.getName());
            try {
                if (child.isDirectory()) {
                    backup(child, out);
                } else {
                    FileUtils.save_input_stream_2_file(new FileInputStream(child), out.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "backupSaveData error : " + child + " ; " + e.toString());
            }
        }
    }
}
