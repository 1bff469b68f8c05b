package com.google.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ViewUtils {
    private static Activity mActivity = null;

    /**
     * Remembers the screen that show_dialog shows its dialogs on.
     */
    public static void onCreate(Activity activity) {
        mActivity = activity;
    }

    /**
     * One button per text (at most three: positive, negative, neutral), each with the listener of
     * the same index; shown on the main thread, so any thread may call it.
     */
    public static void show_dialog(final String title, final String message, final String[] btn_texts,
        final DialogInterface.OnClickListener[] listeners) {
        final Activity activity = mActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
                for (int i = 0; i < btn_texts.length; i++) {
                    if (i == 0) {
                        builder.setPositiveButton(btn_texts[i], listeners[i]);
                    } else if (i == 1) {
                        builder.setNegativeButton(btn_texts[i], listeners[i]);
                    } else {
                        builder.setNeutralButton(btn_texts[i], listeners[i]);
                    }
                }
                builder.show();
            }
        });
    }

    /**
     * style 1: a horizontal bar with counts; 0: a spinner.
     */
    public static ProgressDialog show_progress_dialog(Context context, String message, int style) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setProgressStyle(style == 1 ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
