package com.example.cnplazacom.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.cnplazacom.MainActivity;

public class SmartToastUtils {
    /**
     * Shows a short toast on the UI thread, from whichever thread calls it.
     */
    public static void showShort(String message) {
        // A new handler on the main looper each call. Even from the UI thread, the toast shows
        // only after the current message finishes.
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(MainActivity.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
