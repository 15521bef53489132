/*
 * Writes a message to logcat at info, debug or error level under one tag. Each message is split
 * into pieces of at most 1997 characters, and each piece goes into its own log entry. The three
 * methods differ only in the Log call they use.
 */
package com.example.cnplazacom.util;

import android.util.Log;

public class SmartLogUtils {
    private static final String DEBUG_TAG = "调试消息";

    public static void showInfo(String message, Boolean show) {
        // The show flag is a Boolean, so passing null throws NullPointerException when it is
        // unboxed; false skips logging entirely.
        if (show) {
            int maxLogSize = 1997; // chunk length per log line
            // A 4500-character message logs 1997, then 1997, then the remaining 506 in the final
            // call; a message of 1997 characters or fewer, including an empty one, goes out in a
            // single call.
            while (message.length() > maxLogSize) {
                Log.i(DEBUG_TAG, message.substring(0, maxLogSize));
                message = message.substring(maxLogSize);
            }
            Log.i(DEBUG_TAG, message);
        }
    }

    public static void showDebug(String message, Boolean show) {
        if (show) {
            int maxLogSize = 1997; // chunk length per log line
            while (message.length() > maxLogSize) {
                Log.d(DEBUG_TAG, message.substring(0, maxLogSize));
                message = message.substring(maxLogSize);
            }
            Log.d(DEBUG_TAG, message);
        }
    }

    public static void showError(String message, Boolean show) {
        if (show) {
            int maxLogSize = 1997; // chunk length per log line
            while (message.length() > maxLogSize) {
                Log.e(DEBUG_TAG, message.substring(0, maxLogSize));
                message = message.substring(maxLogSize);
            }
            Log.e(DEBUG_TAG, message);
        }
    }
}
