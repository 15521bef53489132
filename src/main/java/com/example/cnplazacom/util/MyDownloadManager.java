package com.example.cnplazacom.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.example.cnplazacom.MainActivity;

public class MyDownloadManager {
    /**
     * Hands the url to the system DownloadManager, which saves it in the pictures folder under
     * the url's file name.
     */
    public long addDownloadTask(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file takes the url's last path segment as its name: ".../a/b.jpg" is saved as
        // Pictures/b.jpg.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) MainActivity.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id from enqueue identifies the download for later queries or removal.
        return manager.enqueue(request);
    }
}
