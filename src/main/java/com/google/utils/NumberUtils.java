/*
 * Lenient parsing that logs and returns a fallback instead of throwing. The one-argument forms
 * return 0 and the others return def_val. Null, empty, non-numeric or out-of-range input all take
 * the fallback. For example, parse_int("2147483648") gives 0 and parse_int("12a", -1) gives -1.
 * Since 0 is also a valid result, use the def_val forms when a failure must be told apart.
 */
package com.google.utils;

import android.util.Log;

public class NumberUtils {
    private final static String TAG = "NumberUtils_xyz";

    public static int parse_int(String str_int) {
        try {
            return Integer.parseInt(str_int);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parse_int error : " + e.toString());
            return 0;
        }
    }

    public static int parse_int(String str_int, int def_val) {
        try {
            return Integer.parseInt(str_int);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parse_int error : " + e.toString());
            return def_val;
        }
    }

    public static long parse_long(String str_long) {
        try {
            return Long.parseLong(str_long);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parse_long error : " + e.toString());
            return 0;
        }
    }

    public static long parse_long(String str_long, long def_val) {
        try {
            return Long.parseLong(str_long);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parse_long error : " + e.toString());
            return def_val;
        }
    }

    public static void test() {
    }
}
