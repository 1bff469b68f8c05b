package com.tordaro.utils;

import android.app.Activity;

import com.google.utils.ViewUtils;

/**
 * The common set-up of a screen.
 */
public class TongyongApi {
  public static void onCreate(Activity activity) {
    ViewUtils.onCreate(activity);
  }
}
