/*
 * Process-wide settings held in public static fields. initVar saves the context, loads the
 * "test.properties" asset, and then asks SUtils for the version and old-user flags.
 * del_file_or_dirs and is_do_not_cover_file parse the comma-separated settings. They see loaded
 * values only after initVar or loadProperities has run; before that they see the field
 * initialisers.
 */
package com.google.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GlobalVar {
    private static Context mContext = null;
    public static boolean isOldUser = false;
    public static boolean isNewVersion = true;
    public static int proDialog_style = 0;  // 进度对话框的样式
    public static String COPY_ASSETS_DIR_NAME = "";  // assets 中需 被复制到sd卡中 文件夹的名字
    public static String NEED_GET_MANAGE_STORAGE_PERMISSION = "0";  // 是否需要获取管理存储的权限

    public static String need_cover_old_version = "0";  // 是否需要覆盖旧版本
    public static String need_check_has_old_data = "0";  // 是否需要检查旧数据

    public static String do_not_cover_files = "";    // 覆盖旧版本时 不需要覆盖的文件
    public static String need_del_dir_or_files = "";  //   需要删除的文件，以逗号分隔

    public static String req_permission_tip_content = "";  // 获取管理存储的权限时，的提示内容
    public static int req_permission_tip_can_close_time = 0;
    public static String need_req_permission_tip = "";

    public static void del_file_or_dirs() {
        Log.d("xyz", "del_file_or_dirs");
        // Entries are comma-separated and "__" stands for the path separator. An entry containing
        // "sdcard__" is rooted at FileUtils.sdCardPath, and every other entry is rooted at "/".
        // For example, "sdcard__a__b" becomes sdCardPath + "/a/b" and "data__x" becomes "/data/x".
        // An empty entry (an empty setting splits into one) deletes nothing.
        String[] dels = need_del_dir_or_files.split(",");
        for (int i = 0; i < dels.length; i++) {
            String del_name = dels[i];
            if (del_name.isEmpty()) {
                continue;
            }
            Log.d("xyz", "del_file_or_dirs => " + del_name);
            // contains is used, not startsWith, and replace removes every occurrence. So
            // "data__sdcard__x" becomes sdCardPath + "/data/x".
            if (del_name.contains("sdcard__")) {
                del_name = del_name.replace("sdcard__", "").replace("__", File.separator);
                del_name = FileUtils.sdCardPath + File.separator + del_name;
            } else {
                del_name = del_name.replace("__", File.separator);
                del_name =  File.separator + del_name;
            }
            FileUtils.deleteFileOrDirectory(del_name);
        }
    }

    /**
     * Properties are loaded before the SUtils queries. If the asset cannot be read, the fields
     * keep their earlier values and both queries still run.
     */
    public static void initVar(Context context) {
        mContext = context;
        loadProperities(mContext, null);
        isNewVersion = SUtils.getIsNewVersion(mContext);
        isOldUser = SUtils.isOldUser();
    }

    /**
     * Paths match by substring, and the setting is only consulted when it is longer than two
     * characters, so "ab" is ignored. With "a.db,cfg", "/x/mycfg.txt" is kept. An empty entry, as
     * in "a,,b", matches every path.
     */
    public static boolean is_do_not_cover_file(String file_path) {
        boolean ret = false;
        if (do_not_cover_files.length() > 2) {
            String[] keep_names = do_not_cover_files.split(",");
            for (int i = 0; i < keep_names.length; i++) {
                if (file_path.contains(keep_names[i])) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * A null pro makes the method read the asset. If the asset cannot be opened or read, it
     * returns before any field is assigned. A caller-supplied Properties skips the asset entirely.
     */
    public static void loadProperities(Context context, Properties pro) {
        if (null == pro) {
            pro = new Properties();
            try (InputStream is = context.getAssets().open("test.properties")) {
                pro.load(is);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

        }

        // proDialog_style and COPY_ASSETS_DIR_NAME fall back to fixed defaults, while the other
        // keys fall back to their current values. A non-numeric integer value throws
        // NumberFormatException out of this method and leaves every later field unassigned.
        GlobalVar.proDialog_style = Integer.parseInt(pro.getProperty("proDialog_style", "0"));
        GlobalVar.COPY_ASSETS_DIR_NAME = pro.getProperty("COPY_ASSETS_DIR_NAME", "");
        GlobalVar.NEED_GET_MANAGE_STORAGE_PERMISSION = pro.getProperty("NEED_GET_MANAGE_STORAGE_PERMISSION", GlobalVar.NEED_GET_MANAGE_STORAGE_PERMISSION);
        GlobalVar.need_cover_old_version = pro.getProperty("need_cover_old_version", GlobalVar.need_cover_old_version);
        GlobalVar.need_check_has_old_data = pro.getProperty("need_check_has_old_data", GlobalVar.need_check_has_old_data);
        GlobalVar.do_not_cover_files = pro.getProperty("do_not_cover_files", GlobalVar.do_not_cover_files);
        GlobalVar.need_del_dir_or_files = pro.getProperty("need_del_dir_or_files", GlobalVar.need_del_dir_or_files);
        GlobalVar.req_permission_tip_content = pro.getProperty("req_permission_tip_content", GlobalVar.req_permission_tip_content);
        GlobalVar.req_permission_tip_can_close_time = Integer.parseInt(pro.getProperty("req_permission_tip_can_close_time", "" + GlobalVar.req_permission_tip_can_close_time));
        GlobalVar.need_req_permission_tip = pro.getProperty("need_req_permission_tip", GlobalVar.need_req_permission_tip);
    }

}
