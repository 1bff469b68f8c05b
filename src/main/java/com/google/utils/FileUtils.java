/*
 * Copies a folder tree bundled in the APK assets into storage on a worker pool, and also gives
 * storage, delete and stream helpers. copyFilesFassets walks the asset tree and queues one
 * copy_asset_file task per file on a four-thread pool it creates when first needed, raising
 * queued_copy_count under the FileUtils.class lock. Each task raises has_copy_file_count after a
 * full write, then lowers the queue count and notifies, whether the write worked or not. The
 * caller must call stop_thread_pool after the walk, which blocks until the queue is empty and then
 * drops the pool. getAssetsFileCount gives the total that has_copy_file_count grows toward.
 */
package com.google.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.google.copyutils.TaskUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUtils {
    private static final String TAG = "FileUtils_xyz";

    /**
     * Public and not final, so it can be replaced (Phone.prepare does this);
     * phone_has_enough_storage uses whatever value it holds when called.
     */
    public static String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    // 已拷贝的文件数, 进度对话框读取
    public static volatile long has_copy_file_count = 0;

    /**
     * Set only inside the FileUtils.class lock: created by copyFilesFassets and set back to null
     * by stop_thread_pool.
     */
    private static ExecutorService thread_pool = null;
    // 已加入线程池还未拷贝完的文件数
    private static int queued_copy_count = 0;

    public static boolean phone_has_enough_storage(long mb) {
        StatFs stat = new StatFs(sdCardPath);
        // Integer division truncates: 1,600,000,000 free bytes gives 1,562,500 KB, then 1525 MB,
        // so a request for 1526 MB gets false.
        return stat.getAvailableBytes() / 1024 / 1024 >= mb;
    }

    /**
     * Counts the files under an asset folder, recursively. AssetManager.list gives nothing for a
     * file.
     */
    public static long getAssetsFileCount(Context context, String asset_path) {
        try {
            String[] names = context.getAssets().list(asset_path);
            // A file and a missing path both list as empty, so each counts as 1; an empty folder
            // counts 1 too.
            if (names.length == 0) {
                return 1;
            }
            long count = 0;
            for (String name : names) {
                count += getAssetsFileCount(context, asset_path + File.separator + name);
            }
            return count;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Copies an asset folder (or file) to dst_path, recursively; each file is a task on the thread
     * pool, which stop_thread_pool waits for. An existing file that do_not_cover_files names is
     * kept. False when the asset cannot be read.
     */
    public static boolean copyFilesFassets(Context context, String asset_path, String dst_path) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(asset_path);
            // Stops at the first child that fails and returns false; tasks queued before that
            // still run.
            if (names.length > 0) {
                new File(dst_path).mkdirs();
                for (String name : names) {
                    if (!copyFilesFassets(context, asset_path + File.separator + name, dst_path + File.separator + name)) {
                        return false;
                    }
                }
                return true;
            }
            // 不是目录: 是文件, 或者不存在
            assets.open(asset_path).close();
            // The check runs only when the destination already exists, so a protected file is
            // written on the first copy and left alone on later copies.
            if (new File(dst_path).exists() && GlobalVar.is_do_not_cover_file(dst_path)) {
                Log.d(TAG, "do not cover : " + dst_path);
                return true;
            }
            // The count is raised before execute, so stop_thread_pool can never see 0 while this
            // task is still pending.
            synchronized (FileUtils.class) {
                if (thread_pool == null) {
                    thread_pool = Executors.newFixedThreadPool(4);
                }
                queued_copy_count++;
                thread_pool.execute(new TaskUtils(FileUtils.class, "copy_asset_file",
                    new Class[] { Context.class, String.class, String.class }, new Object[] { context, asset_path, dst_path }));
            }
            // True means queued, not written; a task that fails shows only as has_copy_file_count
            // falling short of getAssetsFileCount.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "copyFilesFassets error : " + asset_path + " ; " + e.toString());
            return false;
        }
    }

    /**
     * A task of copyFilesFassets.
     */
    public static void copy_asset_file(Context context, String asset_path, String dst_path) throws IOException {
        try {
            save_input_stream_2_file(context.getAssets().open(asset_path), dst_path);
            synchronized (FileUtils.class) {
                has_copy_file_count++;
            }
        } finally {
            // Runs on failure too; without it a failed write would leave the count above 0 and
            // stop_thread_pool would wait forever.
            synchronized (FileUtils.class) {
                queued_copy_count--;
                FileUtils.class.notifyAll();
            }
        }
    }

    /**
     * Waits until every queued copy has finished, then shuts the pool; a later copy gets a new one.
     */
    public static void stop_thread_pool() {
        synchronized (FileUtils.class) {
            try {
                // Re-checked after each wake-up because every finishing task calls notifyAll; wait
                // releases the lock so tasks can reach their finally blocks.
                while (queued_copy_count > 0) {
                    FileUtils.class.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (thread_pool != null) {
                thread_pool.shutdown();
                thread_pool = null;
            }
        }
    }

    public static void deleteFileOrDirectory(String path) {
        delete(new File(path));
    }

    /**
     * listFiles gives null for a plain file, so the recursion ends there; children go first
     * because File.delete fails on a folder that is not empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Deletes the files under dir_path, subfolders too, whose names end with extension.
     */
    public static void deleteFilesWithExtension(String dir_path, String extension) {
        File[] children = new File(dir_path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFilesWithExtension(child.getAbsolutePath(), extension);
            } else if (child.getName().endsWith(extension)) {
                child.delete();
            }
        }
    }

    /**
     * Writes the stream to file_path, creating its folders, and closes the stream.
     */
    public static void save_input_stream_2_file(InputStream is, String file_path) throws IOException {
        File file = new File(file_path);
        // file_path must have a parent folder, or getParentFile gives null; if mkdirs fails,
        // FileOutputStream throws.
        file.getParentFile().mkdirs();
        // The passed-in stream is a resource of this try, so both streams close even when a read
        // or write throws.
        try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
