package com.example.cnplazacom.ptp.model;

import android.graphics.Bitmap;

/**
 * The last live-view frame fetched from the camera.
 */
public class LiveViewData {
    /**
     * Volatile, so a frame written by the command's thread is seen by the thread that reads it.
     */
    public volatile Bitmap bitmap;
}
