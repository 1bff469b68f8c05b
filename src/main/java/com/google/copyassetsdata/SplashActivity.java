/*
 * Shows a full-screen splash image from assets and launches the next activity only once several
 * flags set by background work all hold. onCreate starts a storage check that repeats every 3 s.
 * It also schedules copyData through the handler when SUtils.isGrantExternalRW is true, and
 * otherwise the permission callback schedules it. On Android 11 and later it asks for all-files
 * access. copyData and copy_assets_file copy on worker threads, set dataIsCopy and dataIsCopy2,
 * and post START_MAIN_ACTIVITY. myHandler runs on the main looper and serializes all the delayed
 * steps, while the flags are written from worker threads and read there.
 */
package com.google.copyassetsdata;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.google.utils.FileUtils;
import com.google.utils.GlobalVar;
import com.google.utils.PreferenceUtils;
import com.google.utils.SUtils;
import com.google.utils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.notice.NoticeToast;

/**
 * 开屏界面
 */
public class SplashActivity extends Activity {

    /**
     * Set after SUtils.copy_data finishes, after the already-copied shortcut, or when old data is
     * found; the first launch gate.
     */
    private boolean dataIsCopy = false;

    /**
     * Set when copy_assets_file skips, succeeds, or runs out of retries; the second launch gate.
     */
    private boolean dataIsCopy2 = false;

    /**
     * Set just before startActivity so that a START_MAIN_ACTIVITY message handled later cannot
     * launch a second time.
     */
    private boolean has_intent = false;

    /**
     * Starts true and is only ever cleared, by check_has_enough_storage; nothing in this class
     * sets it back to true.
     */
    private boolean has_enough_storage = true;

    /**
     * Set true by init_manage_storage_permission, onActivityResult or the old-data path in
     * copyData.
     */
    private boolean has_manage_storage_permission = false;

    private static final String TAG = "xyz";

    /**
     * Message codes for myHandler; each post_* helper keeps at most one pending message per code.
     */
    private static final int START_MAIN_ACTIVITY = 0;
    private static final int UPDATE_COPY_PROGRESS = 1;
    private static final int COPY_ASSETS_FILE = 2;
    private static final int CHECK_HAS_ENOUGH_STORAGE = 3;
    private static final int COPY_DATA = 4;

    private static final String SPLASH_IMG = "splash_img.png";

    public static SplashActivity mInstance = null;

    private boolean has_permission = false;
    /**
     * Counts re-requests of denied permissions; when it reaches 4, after three re-requests, the
     * copy proceeds anyway.
     */
    private int permissionReqCount = 0;
    boolean storage_warn_dialog_has_show = false;

    /**
     * Lets copy_assets_file retry at most three times before giving up and still setting
     * dataIsCopy2.
     */
    private int retry_copy_data_count = 0;

    private static final int REQUEST_RESULT_MANAGE_STORAGE_PERMISSION = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NoticeToast.show();
        mInstance = this;
        super.onCreate(savedInstanceState);
        // Runs first because loadSplashImg, the storage check and the copy steps all read
        // GlobalVar fields.
        GlobalVar.initVar(this);
        // Must come before setContentView in loadSplashImg, since Android rejects window features
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadSplashImg();
        ViewUtils.onCreate(this);
        check_has_enough_storage();
        if (SUtils.isGrantExternalRW(this)) {
            post_copy_data(1000);
        }
        init_manage_storage_permission();
        // The gates are usually not ready after 3 s, so this first message often only logs; each
        // copy path posts its own message later.
        myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 3000);
    }

    private ProgressDialog mProgress = null;
    /**
     * Written by the copy worker thread and read by update_copy_progress on the main thread.
     */
    private long file_total_count = 0;
    private long cur_file_count = 0;

    /**
     * 检查手机存储空间
     */
    private void check_has_enough_storage() {
        // Re-posts itself, so the check repeats every 3 s until the launch clears the handler
        // queue.
        post_check_has_enough_storage(3000);

        boolean has_enough_external_storage = FileUtils.phone_has_enough_storage(500);
        if (!has_enough_external_storage) {
            if (mProgress != null) {
                mProgress.dismiss();
            }
            // Low space is only acted on while assets are not yet marked copied; after a completed
            // copy it is ignored.
            if (!PreferenceUtils.getBoolean(this, "HAS_COPY_ASSETS_FILE", false, "utils_config")) {
                has_enough_storage = false;
                // The check repeats every 3 s, so this flag keeps the warning to a single dialog.
                if (!storage_warn_dialog_has_show) {
                    ViewUtils
                        .show_dialog("警告", "手机存储空间不足 500M , 拷贝数据可能失败, 请清理手机空间", new String[] { "好的" },
                            new DialogInterface.OnClickListener[] { null });
                }
                PreferenceUtils.setBoolean(this, "HAS_COPY_ASSETS_FILE", false, "utils_config");
                // Together with the false flag above, this makes the next start copy everything
                // again.
                SUtils.reset_first_run(this);
                storage_warn_dialog_has_show = true;
            }
        }
    }

    Handler myHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The five gates are tested in this order; any failure just logs and breaks,
                // leaving the launch to a later START_MAIN_ACTIVITY message.
                case START_MAIN_ACTIVITY:
                    if (!dataIsCopy) {
                        Log.d(TAG, "dataIsCopy : " + dataIsCopy);
                        break;
                    }
                    if (!dataIsCopy2) {
                        Log.d(TAG, "dataIsCopy2 : " + dataIsCopy2);
                        break;
                    }
                    if (has_intent) {
                        Log.d(TAG, "has_intent : " + has_intent);
                        break;
                    }
                    if (!has_manage_storage_permission) {
                        Log.d(TAG, "has_manage_storage_permission : " + has_manage_storage_permission);
                        break;
                    }
                    // Low storage blocks the launch for good in this run and resets the copy
                    // markers so that the next start copies again.
                    if (!has_enough_storage) {
                        Log.d(TAG, "存储空间不足....");
                        PreferenceUtils.setBoolean(SplashActivity.this, "HAS_COPY_ASSETS_FILE", false, "utils_config");
                        SUtils.reset_first_run(SplashActivity.this);
                        break;
                    }
                    has_intent = true;
                    Intent intent = new Intent();
                    intent.setClassName(SplashActivity.this.getPackageName(), "com.lanrenex.joiplay.JoiplayActivity");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    //移除handler的消息队列
                    myHandler.removeCallbacksAndMessages(null);
                    // HAS_COPY_ASSETS_FILE is set true only here, after every gate passed and the
                    // next activity was started.
                    PreferenceUtils.setBoolean(SplashActivity.this, "HAS_COPY_ASSETS_FILE", true, "utils_config");
                    finish();
                    break;
                case UPDATE_COPY_PROGRESS:
                    update_copy_progress();
                    break;
                case COPY_ASSETS_FILE:
                    copy_assets_file();
                    break;
                case CHECK_HAS_ENOUGH_STORAGE:
                    check_has_enough_storage();
                    break;
                case COPY_DATA: {
                    copyData();
                    break;
                }
            }
        }
    };

    /**
     * 加载开屏缩略图
     */
    private void loadSplashImg() {
        ImageView iv = new ImageView(this);
        // If the asset cannot be opened, the exception is printed and no content view is set.
        try (InputStream is = getAssets().open(SPLASH_IMG)) {
            Drawable img = Drawable.createFromStream(is, "");
            iv.setImageDrawable(img);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(iv);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the need_check_has_old_data setting is not "0" and any marker of earlier
     * installed data exists, for example shared_prefs/G4_GATE_AGE.xml under the app data
     * directory.
     */
    private boolean check_has_old_data() {
        if (GlobalVar.need_check_has_old_data.equals("0")) {
            return false;
        }
        String data_path = "/data/data/" + getPackageName();
        // Below API 24 getDataDir is unavailable, so the fixed /data/data path built above is used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data_path = getDataDir().getAbsolutePath();
        }
        String share_pre_path = data_path + File.separator + "shared_prefs";
        String data_dir = data_path + File.separator + "files";
        if (new File(share_pre_path + File.separator + "G4_GATE_AGE.xml").exists()) {
            return true;
        }
        if (new File(data_dir + File.separator + "UE4Game").exists()) {
            return true;
        }
        if (new File(data_dir + File.separator + "hs2saves").exists()) {
            return true;
        }
        SharedPreferences old_data_sp = getSharedPreferences("yqqsdata", Context.MODE_PRIVATE);
        boolean has_install = old_data_sp.getBoolean("isFisrt", false);
        // Any stored isFisrt value counts as old data, whether it is true or false.
        if (PreferenceUtils.sp_key_contain_str(old_data_sp, "isFisrt")) {
            return true;
        }
        if (has_install) {
            return true;
        }
        return false;
    }

    private void copyData() {
        //创建该包的外部数据存储目录,包名+cache文件夹目录下--->/storage/emulated/0/Android/data/包名/cache
        File cache_dir = getExternalCacheDir();
        //Obb--->/storage/emulated/0/Android/obb/包名
        File obb_dir = getObbDir();
        // The save backup runs before any check or copy that could replace data.
        SUtils.backupSaveData(SplashActivity.this);
        // With old data present, all three gates are forced true and no copying is done.
        if (check_has_old_data()) {
            dataIsCopy = true;
            has_manage_storage_permission = true;
            dataIsCopy2 = true;
            myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 1000);
            return;
        }
        if (GlobalVar.need_cover_old_version.equals("1")) {
            if (GlobalVar.isNewVersion) {
                PreferenceUtils.setBoolean(SplashActivity.this, "HAS_COPY_ASSETS_FILE", false, "utils_config");
                SUtils.reset_first_run(SplashActivity.this);
            }
        }
        // Deletes .swf files under cache/app and refreshes the metadata file off the main thread;
        // any exception is swallowed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    FileUtils.deleteFilesWithExtension(getCacheDir().getAbsolutePath() + File.separator + "app", ".swf");
                    refresh_global_metadata_file();
                } catch (Exception e) {

                }

            }
        }.start();
        // 拷贝文件逻辑
        copy_assets_file();
        // Copying is skipped only when all four conditions hold: not a first run, no new obb
        // version, not a new app version, and assets already marked copied.
        if (!SUtils.isFirstRun(this) && !SUtils.isNewObbVersion(this) && !GlobalVar.isNewVersion &&
            PreferenceUtils.getBoolean(SplashActivity.this, "HAS_COPY_ASSETS_FILE", false, "utils_config")) {
            //数据已经拷贝过了
            dataIsCopy = true;
            myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 2000);
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    //拷贝数据
                    SUtils.copy_data(SplashActivity.this);
                    // Set on the worker thread; the delayed message then reads it on the main
                    // thread.
                    dataIsCopy = true;
                    myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 2000);
                }
            }.start();
        }
    }

    private void refresh_global_metadata_file() {
        try {
            // Copies the bundled global-metadata.dat into il2cpp/Metadata under the external files
            // directory; this runs on every copyData call.
            InputStream is = getAssets()
                .open("bin" + File.separator + "Data" + File.separator + "Managed" + File.separator + "Metadata" +
                    File.separator + "global-metadata.dat");
            FileUtils.save_input_stream_2_file(is, getExternalFilesDir(null).getAbsolutePath() + File.separator +
                "il2cpp" + File.separator + "Metadata" + File.separator + "global-metadata.dat");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post_update_copy_progress(long delay) {
        myHandler.removeMessages(UPDATE_COPY_PROGRESS);//移除消息队列，防止重复发消息将消息队列中维持太多UPDATE_COPY_PROGRESS消息
        myHandler.sendEmptyMessageDelayed(UPDATE_COPY_PROGRESS, delay);//延迟发送，发消息后，消息队列中会有一个UPDATE_COPY_PROGRESS消息
    }

    private void post_copy_assets_file(long delay) {
        myHandler.removeMessages(COPY_ASSETS_FILE);//移除消息队列，防止重复发消息将消息队列中维持太多COPY_ASSETS_FILE消息
        myHandler.sendEmptyMessageDelayed(COPY_ASSETS_FILE, delay);//延迟发送，发消息后，消息队列中会有一个COPY_ASSETS_FILE消息
    }

    private void post_check_has_enough_storage(long delay) {
        myHandler.removeMessages(CHECK_HAS_ENOUGH_STORAGE);//移除消息队列，防止重复发消息将消息队列中维持太多CHECK_HAS_ENOUGH_STORAGE消息
        myHandler
            .sendEmptyMessageDelayed(CHECK_HAS_ENOUGH_STORAGE, delay);//延迟发送，发消息后，消息队列中会有一个CHECK_HAS_ENOUGH_STORAGE消息
    }

    private void post_copy_data(long delay) {
        myHandler.removeMessages(COPY_DATA);//移除消息队列，防止重复发消息将消息队列中维持太多COPY_DATA消息
        myHandler.sendEmptyMessageDelayed(COPY_DATA, delay);//延迟发送，发消息后，消息队列中会有一个COPY_DATA消息
    }

    private void update_copy_progress() {
        // Values are cast to int; the maximum comes from the worker thread's count and may be set
        // after copying has started.
        mProgress.setProgress((int) FileUtils.has_copy_file_count);
        mProgress.setMax((int) file_total_count);
        mProgress.show();
        // Re-posts itself every second until the worker thread removes UPDATE_COPY_PROGRESS at the
        // end of the copy.
        post_update_copy_progress(1000);
    }

    /**
     * 拷贝asset内的数据,那些需要拷贝,通过 GlobalVar.COPY_ASSETS_DIR_NAME 进行配置
     */
    private void copy_assets_file() {
        // Skips when the asset list is empty, or when assets are marked copied and this is not a
        // new version. For example, if the marker is true and isNewVersion is true with a
        // non-empty list, the copy runs again.
        if (PreferenceUtils.getBoolean(SplashActivity.this, "HAS_COPY_ASSETS_FILE", false, "utils_config") ||
            GlobalVar.COPY_ASSETS_DIR_NAME.equals("")) {
            Log.d(TAG, "GlobalVar.isNewVersion : " + GlobalVar.isNewVersion);
            Log.d(TAG, "GlobalVar.COPY_ASSETS_DIR_NAME : " + GlobalVar.COPY_ASSETS_DIR_NAME);
            if (!GlobalVar.isNewVersion || GlobalVar.COPY_ASSETS_DIR_NAME.equals("")) {
                Log.d(TAG, "data has copy , skip");
                dataIsCopy2 = true;
                myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 2000);
                return;
            }
        }
        // Comma-separated asset directory names, such as "sdcard__game__data,data__local__x".
        final String[] asset_dir_names = GlobalVar.COPY_ASSETS_DIR_NAME.split(",");

        // A retry comes back through here, so the previous dialog is dismissed before a new one is
        // shown.
        if (mProgress != null) {
            mProgress.dismiss();
        }
        // Style 1 shows a counting progress dialog updated every second, with 80000 as the maximum
        // until the real total is known; other styles show a plain dialog.
        if (GlobalVar.proDialog_style == 1) {
            mProgress = ViewUtils.show_progress_dialog(SplashActivity.this, "QQ群123456789", 1);
            mProgress.setMax(80000);
            post_update_copy_progress(500);
        } else {
            mProgress = ViewUtils.show_progress_dialog(SplashActivity.this, "QQ群123456789", 0);
        }
        new Thread() {
            public void run() {
                super.run();
                String dst_dir_path = "";
                GlobalVar.del_file_or_dirs();
                if (GlobalVar.proDialog_style == 1) {
                    file_total_count = 0;
                    // Sums the file counts of all listed asset directories to use as the progress
                    // maximum.
                    for (String path : asset_dir_names) {
                        file_total_count += FileUtils.getAssetsFileCount(SplashActivity.this, path);
                    }
                    post_update_copy_progress(500);
                }
                FileUtils.has_copy_file_count = 0;
                String src_dir_path = "";
                boolean copy_data_success = true;
                for (final String dir_path : asset_dir_names) // 逐个目录迁移
                {
                    src_dir_path = dir_path;
                    // Names containing "sdcard__" map under FileUtils.sdCardPath, so
                    // "sdcard__game__data" becomes sdCardPath/game/data; other names map from the
                    // root, so "data__local__x" becomes /data/local/x.
                    if (dir_path.contains("sdcard__")) {
                        dst_dir_path =
                            FileUtils.sdCardPath + File.separator + dir_path.replace("sdcard__", "").replace("__",
                                File.separator);
                    } else {
                        dst_dir_path = File.separator + dir_path.replace("__", File.separator);
                    }
                    SUtils.showLog(TAG, "dst_dir_path is : " + dst_dir_path);
                    SUtils.showLog(TAG, "src path : " + src_dir_path);
                    SUtils.showLog(TAG, "dst path : " + dst_dir_path);
                    boolean copy_data_one = FileUtils.copyFilesFassets(SplashActivity.this, src_dir_path,
                        dst_dir_path);
                    if (!copy_data_one) {
                        copy_data_success = false;
                    }
                }
                // Runs once, after every directory has been handed to FileUtils.copyFilesFassets.
                FileUtils.stop_thread_pool();
                FileUtils.has_copy_file_count = 0;
                // src_dir_path and dst_dir_path still hold the last loop values, so only the last
                // directory in the list is checked.
                boolean is_copy_success = check_copy_data_success(src_dir_path, dst_dir_path);
                // A retry goes back through the handler into copy_assets_file on the main thread,
                // which re-evaluates the skip condition. With four failures in a row, retries 1 to
                // 3 run, and the fourth falls through to set dataIsCopy2 anyway.
                if (!is_copy_success && retry_copy_data_count < 3) {
                    retry_copy_data_count++;
                    SUtils.showLog(TAG, "拷贝数据失败... 开始重试 : " + retry_copy_data_count);
                    post_copy_assets_file(50);
                } else {
                    SUtils.showLog(TAG, "拷贝数据成功~~~");
                    dataIsCopy2 = true;
                    // Posted after the retries are used up or a directory failed too, as the
                    // earlier START_MAIN_ACTIVITY messages may already have fired.
                    myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 2000);
                }
                // Stops the periodic progress refresh once this pass ends, whether it succeeded or
                // not.
                myHandler.removeMessages(UPDATE_COPY_PROGRESS);
            }
        }.start();
    }

    private void init_manage_storage_permission() {
        // A setting of "0" turns the gate off; below Android 11 the gate is also treated as
        // passed.
        if (GlobalVar.NEED_GET_MANAGE_STORAGE_PERMISSION.equals("0")) {
            has_manage_storage_permission = true;
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasPermission = Environment.isExternalStorageManager();
            if (hasPermission) {
                has_manage_storage_permission = true;
            } else {
                // Opens the system settings page for this package; the result arrives in
                // onActivityResult.
                Intent myIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                myIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, REQUEST_RESULT_MANAGE_STORAGE_PERMISSION);
            }
        } else {
            has_manage_storage_permission = true;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESULT_MANAGE_STORAGE_PERMISSION) {
            // Any return from the settings page opens the gate; whether access was actually
            // granted is not checked again.
            has_manage_storage_permission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 1, the same code used for the re-requests below.
        if (requestCode == 1) {
            // 获取不允许的权限
            List<String> denied_permission_list = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 不允许
                    denied_permission_list.add(permission);
                }
            }
            if (denied_permission_list.size() > 0) {
                // 有的权限被拒绝了
                String[] denied_permissions = new String[denied_permission_list.size()];
                for (int i = 0; i < denied_permission_list.size(); i++) {
                    denied_permissions[i] = denied_permission_list.get(i);
                }
                // Below API 23 nothing follows a denial here, so copyData is not scheduled from
                // this callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionReqCount++;
                    // Denied permissions are requested again up to three times; after that the
                    // denied names are logged and the copy starts anyway.
                    if (permissionReqCount < 4) {
                        requestPermissions(denied_permissions, 1);
                    } else {
                        //权限申请多次后 退出申请并打印错误权限
                        SUtils.showLog(getLocalClassName() + "_" + "xyz", "请求权限进入死循环了!!!!!!");
                        SUtils.showLog(getLocalClassName() + "_" + "xyz", "请求权限进入死循环了!!!!!!");
                        SUtils.showLog(getLocalClassName() + "_" + "xyz", "请求权限进入死循环了!!!!!!");
                        for (int i = 0; i < denied_permissions.length; i++) {
                            SUtils.showLog(getLocalClassName() + "_" + "xyz", "问题权限 : " + denied_permissions[i]);
                        }
                        has_permission = true;
                        try {
                            post_copy_data(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            post_copy_data(1000);
                        }
                    }
                }
            } else {
                has_permission = true;
                try {
                    post_copy_data(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    post_copy_data(1000);
                }
            }
        }
    }

    /*
     * 检查工作目录下的源文件是否存在
     */
    public boolean check_copy_data_success(String src_dir_path, String dst_dir_path) {
        // Checks only the top level: each entry listed in the asset directory must exist directly
        // under dst_dir_path. For example, assets a and b with /x/y/b missing gives false.
        try {
            String[] listfile = getAssets().list(src_dir_path);//列出assets目录下的文件
            // An empty listing skips the per-file check, and mkdirs is not called, so only the
            // directory check below applies.
            if (listfile.length > 0) {
                File dir = new File(dst_dir_path);
                dir.mkdirs();
                for (int i = 0; i < listfile.length; i++) {
                    File out_file = new File(dst_dir_path + File.separator + listfile[i]);
                    boolean is_ok = out_file.exists();
                    if (!is_ok) {
                        SUtils.showLog(TAG, "check_copy_data_success failed => " + dst_dir_path + File.separator +
                            listfile[i]);
                        return false;
                    }
                }
            }
            File dir = new File(dst_dir_path);
            if (!dir.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SUtils.showLog(TAG, "检查文件是否拷贝成功出异常~~~");
        }
        return true;
    }


}
