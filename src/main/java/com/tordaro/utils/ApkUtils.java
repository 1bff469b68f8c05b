package com.tordaro.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;

import com.google.utils.FileUtils;
import com.google.utils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkUtils {
  private final static String TAG = "ApkUtils_xyz";

  public static boolean isAppInstalled(Context context, String package_name) {
    // Depends on getInstalledAppVersion giving -1 for a package that is not installed.
    return getInstalledAppVersion(context, package_name) != -1;
  }

  /**
   * The installed versionCode, -1 when the package is not installed.
   */
  public static long getInstalledAppVersion(Context context, String package_name) {
    try {
      return context.getPackageManager().getPackageInfo(package_name, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return -1;
    }
  }

  /**
   * Copies the APK bundled in assets to the external cache folder, where the installer can read it.
   */
  private static File copy_asset_apk(Context context, String asset_name) throws IOException {
    // Overwrites any earlier copy of the same name.
    File apk = new File(context.getExternalCacheDir(), asset_name);
    FileUtils.save_input_stream_2_file(context.getAssets().open(asset_name), apk.getAbsolutePath());
    return apk;
  }

  /**
   * The versionCode of the APK bundled in assets, -1 when it cannot be read.
   */
  public static long get_asset_apk_version(Context context, String asset_name) {
    try {
      // The whole APK is written out just to read its version; install_assets_apk writes it again.
      File apk = copy_asset_apk(context, asset_name);
      PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
      // getPackageArchiveInfo gives null when the file cannot be parsed as a package.
      return info == null ? -1 : info.versionCode;
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }

  public static void install_assets_apk(Context context, String asset_name) {
    try {
      File apk = copy_asset_apk(context, asset_name);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
      // Needed because context may not be an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      show_tip("安装失败 : " + e.toString());
    }
  }

  public static void launch_app(Context context, String package_name) {
    // null when the package is not installed or has no launcher activity.
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(package_name);
    if (intent == null) {
      show_tip("没有安装 " + package_name + " , 请先安装");
      return;
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private static void show_tip(String message) {
    // One button with a null listener, which only closes the dialog.
    ViewUtils.show_dialog("提示", message, new String[] { "好的" }, new DialogInterface.OnClickListener[] { null });
  }

  private static Signature[] get_signatures(Context context, String package_name) {
    try {
      return context.getPackageManager().getPackageInfo(package_name, PackageManager.GET_SIGNATURES).signatures;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "not installed : " + package_name);
      return null;
    }
  }

  /**
   * The first signing certificate as text, null when the package is not installed.
   */
  public static String getAppSignature(Context context, String package_name) {
    Signature[] signatures = get_signatures(context, package_name);
    // toCharsString gives the encoded certificate as hex text; an empty array is handled the same
    // way as not installed.
    return signatures == null || signatures.length == 0 ? null : signatures[0].toCharsString();
  }

  /**
   * The SHA-1 fingerprint of each signing certificate, as keytool prints it (AB:CD:...). Never
   * empty: one null entry when the package is not installed.
   */
  public static String[] getCertificateSignaturesSHA(Context context, String package_name) {
    Signature[] signatures = get_signatures(context, package_name);
    if (signatures == null || signatures.length == 0) {
      // A one-element array, so callers reading index 0 get null rather than an index error.
      return new String[] { null };
    }
    String[] result = new String[signatures.length];
    try {
      for (int i = 0; i < signatures.length; i++) {
        // A new digest object is made for each certificate, so no state carries over between them.
        // The 20-byte SHA-1 result gives 20 pairs joined by 19 colons, 59 characters.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[i].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
          // %02X pads to two digits and prints a Byte as unsigned: 10 gives "0A" and -1 gives
          // "FF".
          sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        result[i] = sb.toString();
      }
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return result;
  }
}
